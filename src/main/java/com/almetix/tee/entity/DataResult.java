/*
 * Adds one byte array of returned data to the status code.
 */
package com.almetix.tee.entity;

public class DataResult extends BaseResult {
	public byte[] data;

	public byte[] getData() {
		return data;
	}

	public DataResult(int resultCode, byte[] data) {
		super(resultCode);
		this.data = data;
	}

}
