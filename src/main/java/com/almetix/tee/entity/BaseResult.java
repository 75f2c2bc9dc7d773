/*
 * Base result carrying an int status code, where zero is reported as success.
 */
package com.almetix.tee.entity;

public class BaseResult {

	public int resultCode;

	public BaseResult(int resultCode) {
		super();
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isSAROK(){
		return this.resultCode==0;
	}

}
