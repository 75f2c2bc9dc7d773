/*
 * Gathers the inputs for a login request: username and password, an image code, the device id,
 * three CA strings (cert, data, signature), a type and a user code. It is a plain holder with no
 * validation, and every field stays null until set. Unlike the other login beans it is not
 * Serializable.
 */
package com.c2.mobile.runtime.bean;

public class C2LoginParamsBean {

    public String username;

    public String password;

    public String imageCode;

    public String deviceId;

    /**
     * caCert, caData and caSign are independent strings; nothing here checks that they are set
     * together or that they match.
     */
    public String caCert;

    public String caData;

    public String caSign;

    /**
     * type is a free string; no set of allowed values is checked here.
     */
    public String type;

    public String userCode;

    public String getCaCert() {
        return caCert;
    }

    public String getCaData() {
        return caData;
    }

    public String getCaSign() {
        return caSign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUsername() {
        return username;
    }

    public void setCaCert(String caCert) {
        this.caCert = caCert;
    }

    public void setCaData(String caData) {
        this.caData = caData;
    }

    public void setCaSign(String caSign) {
        this.caSign = caSign;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
