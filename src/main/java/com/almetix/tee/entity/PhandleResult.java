/*
 * Adds a 64-bit handle value to the status code of a call.
 */
package com.almetix.tee.entity;

/**
 * long类型句柄返回
 */
public class PhandleResult extends BaseResult {
	public long handle;

	public long getHandle() {
		return handle;
	}

	public PhandleResult(int resultCode, long handle) {
		super(resultCode);
		this.handle = handle;
	}
}
