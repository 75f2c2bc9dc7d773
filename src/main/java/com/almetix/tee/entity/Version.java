/*
 * Two-byte major.minor version. Both parts are stored as signed Java bytes, but toString prints
 * them unsigned through ByteUtil.byteToInt, so a major of (byte) 0xFF prints as 255.
 */
package com.almetix.tee.entity;

import com.almetix.tee.utils.ByteUtil;

public class Version {

	public byte major;

	public byte minor;

	public byte getMajor() {
		return major;
	}

	public byte getMinor() {
		return minor;
	}

	public void setMajor(byte major) {
		this.major = major;
	}

	public void setMinor(byte minor) {
		this.minor = minor;
	}

	public Version(byte major, byte minor) {
		super();
		this.major = major;
		this.minor = minor;
	}

	public Version() {
		super();
	}

	@Override
	public String toString() {
		return "Version : " + ByteUtil.byteToInt(major) + "." + ByteUtil.byteToInt(minor);
	}

}
