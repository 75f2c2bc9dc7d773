/*
 * Adds an int count to the status code; the count is stored as given.
 */
package com.almetix.tee.entity;

/**
 * pin码校验——返回码
 */
public class PinResult extends BaseResult {
	public int count;

	public int getCount() {
		return count;
	}

	public PinResult(int resultCode, int count) {
		super(resultCode);
		this.count = count;
	}

}
