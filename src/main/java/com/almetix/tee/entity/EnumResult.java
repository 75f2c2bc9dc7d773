/*
 * Adds a name list and a separate int size to the status code; neither is checked against the
 * other.
 */
package com.almetix.tee.entity;

import java.util.List;

public class EnumResult extends BaseResult {
	public int pulSize;

	public List<String> nameList;

	public List<String> getNameList() {
		return nameList;
	}

	public int getPulSize() {
		return pulSize;
	}

	public EnumResult(int resultCode, int pulSize, List<String> nameList) {
		super(resultCode);
		this.pulSize = pulSize;
		this.nameList = nameList;
	}

}
