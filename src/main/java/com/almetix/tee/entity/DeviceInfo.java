/*
 * Plain mutable record of a device description: software, hardware and firmware versions, identity
 * strings, int values for supported symmetric, asymmetric and hash algorithms and for the
 * authentication key algorithm, space totals and a reserved byte. Every field is public and also
 * has a getter and setter. An instance can therefore be built in one call with the full
 * constructor, or filled field by field after the empty one. toString joins all fields in
 * declaration order and lets the three Version fields print themselves.
 */
package com.almetix.tee.entity;

public class DeviceInfo {
	/*
	 * 设备软件版本
	 */
	public Version version;
	
	/*
	 * 设备厂商信息（厂商英文名称）
	 */
	public String manufacturer;
	
	/*
	 * 发行者（发行方信息）
	 */
	public String issuer;
	
	/*
	 * 设备标签，用于表达和区分此设备（产品信息）
	 */
	public String label;
	
	/*
	 * 设备序列号
	 */
	public String serialNumber;
	
	/*
	 * 设备硬件版本
	 */
	public Version hwVersion;
	
	/*
	 * 设备固件版本
	 */
	public Version firmwareVersion;
	
	/*
	 * 设备支持的对称算法信息
	 */
	public int algSymCap;
	
	/*
	 * 设备支持的非对称算法信息
	 */
	public int algAsymCap;
	
	/*
	 * 设备支持的密码杂凑算法信息
	 */
	public int algHashCap;
	
	/*
	 * 设备认证密钥的算法标识
	 */
	public int devAuthAlgId;
	
	/*
	 *  用户可用空间的总空间大小
	 */
	public int totalSpace;
	
	/*
	 * 用户可用空间的总剩余空间大小
	 */
	public int freeSpace;
	
	/*
	 * 保留扩展
	 */
	public byte reserved;

	/**
	 * Getters return the stored references directly, so changing a returned Version changes this
	 * object too.
	 */
	public Version getVersion() {
		return version;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getLabel() {
		return label;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public Version getHwVersion() {
		return hwVersion;
	}

	public Version getFirmwareVersion() {
		return firmwareVersion;
	}

	public int getAlgSymCap() {
		return algSymCap;
	}

	public int getAlgAsymCap() {
		return algAsymCap;
	}

	public int getAlgHashCap() {
		return algHashCap;
	}

	public int getDevAuthAlgId() {
		return devAuthAlgId;
	}

	public int getTotalSpace() {
		return totalSpace;
	}

	public int getFreeSpace() {
		return freeSpace;
	}

	/**
	 * Returns the raw signed byte; ByteUtil.byteToInt turns it into a value from 0 to 255.
	 */
	public byte getReserved() {
		return reserved;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setHwVersion(Version hwVersion) {
		this.hwVersion = hwVersion;
	}

	public void setFirmwareVersion(Version firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public void setAlgSymCap(int algSymCap) {
		this.algSymCap = algSymCap;
	}

	public void setAlgAsymCap(int algAsymCap) {
		this.algAsymCap = algAsymCap;
	}

	public void setAlgHashCap(int algHashCap) {
		this.algHashCap = algHashCap;
	}

	public void setDevAuthAlgId(int devAuthAlgId) {
		this.devAuthAlgId = devAuthAlgId;
	}

	public void setTotalSpace(int totalSpace) {
		this.totalSpace = totalSpace;
	}

	public void setFreeSpace(int freeSpace) {
		this.freeSpace = freeSpace;
	}

	public void setReserved(byte reserved) {
		this.reserved = reserved;
	}

	/**
	 * Stores each argument in the field of the same name with no checks. The Version arguments are
	 * kept by reference, so later setMajor or setMinor calls on them show up here.
	 */
	public DeviceInfo(Version version, String manufacturer, String issuer, String label, String serialNumber,
			Version hwVersion, Version firmwareVersion, int algSymCap, int algAsymCap, int algHashCap, int devAuthAlgId,
			int totalSpace, int freeSpace, byte reserved) {
		super();
		this.version = version;
		this.manufacturer = manufacturer;
		this.issuer = issuer;
		this.label = label;
		this.serialNumber = serialNumber;
		this.hwVersion = hwVersion;
		this.firmwareVersion = firmwareVersion;
		this.algSymCap = algSymCap;
		this.algAsymCap = algAsymCap;
		this.algHashCap = algHashCap;
		this.devAuthAlgId = devAuthAlgId;
		this.totalSpace = totalSpace;
		this.freeSpace = freeSpace;
		this.reserved = reserved;
	}
	
	/**
	 * Leaves every reference field null and every number zero until setters or direct assignment
	 * fill them.
	 */
	public DeviceInfo() {
	
	}

	/**
	 * reserved prints as a signed number, so 0xFF shows as -1, while Version fields print
	 * unsigned; a null Version prints as null.
	 */
	@Override
	public String toString() {
		return "DeviceInfo [version=" + version + ", manufacturer=" + manufacturer + ", issuer=" + issuer + ", label="
				+ label + ", serialNumber=" + serialNumber + ", hwVersion=" + hwVersion + ", firmwareVersion="
				+ firmwareVersion + ", algSymCap=" + algSymCap + ", algAsymCap=" + algAsymCap + ", algHashCap="
				+ algHashCap + ", devAuthAlgId=" + devAuthAlgId + ", totalSpace=" + totalSpace + ", freeSpace="
				+ freeSpace + ", reserved=" + reserved + "]";
	}
	
	
}
