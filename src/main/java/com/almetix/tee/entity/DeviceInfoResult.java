/*
 * Result that adds one DeviceInfo, which may be null, to the status code.
 */
package com.almetix.tee.entity;

public class DeviceInfoResult  extends BaseResult {

	public DeviceInfo deviceInfo;

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public DeviceInfoResult(int resultCode, DeviceInfo deviceInfo) {
		super(resultCode);
		this.deviceInfo = deviceInfo;
	}

}
