/*
 * Holds a device description (platform type, maker, system version, model, name, type and a tag
 * code) as string fields of a Serializable bean. The getters and setters only return and assign,
 * so callers fill every field themselves; nothing here reads values from the running device.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2DeviceBean implements Serializable {

    public String platType;
    public String manufacturers;
    public String sysVersion;
    public String model;
    public String deviceName;
    public String deviceType;
    /**
     * tagCode is a plain string like the other fields; nothing here derives or checks it.
     */
    public String tagCode;
    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public String getModel() {
        return model;
    }

    public String getPlatType() {
        return platType;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
