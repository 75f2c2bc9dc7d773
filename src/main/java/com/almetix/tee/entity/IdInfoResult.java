/*
 * Result that adds one identity information string to the status code.
 */
package com.almetix.tee.entity;

public class IdInfoResult extends BaseResult {
	public String teeIdInfo;

	public String getTeeIdInfo() {
		return teeIdInfo;
	}

	public IdInfoResult(int resultCode, String teeIdInfo) {
		super(resultCode);
		this.teeIdInfo = teeIdInfo;
	}

}
