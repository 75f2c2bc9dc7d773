/*
 * Stores one tracked event as a row of the Room table event, keyed by id. An event carries an
 * action, a category, client, user and device ids, a time, network and platform data, an app
 * identifier, a client version and a channel code. The accessors use short names (getCid, setUid,
 * getCt and so on), each tied to one field, and toString prints the fields under the same short
 * keys. The only non-null mark is on id, the primary key.
 */
package com.c2.mobile.runtime.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

@Entity(tableName = "event", primaryKeys = {"id"})
public class C2EventBean implements Serializable {

    @NonNull
    public String id;
    public String action;
    public String eventCategory;
    public String clientId;
    public String userId;
    public String deviceId;
    // A boxed Long, so it can be null and toString then prints ct=null; unboxing a null into a
    // long would throw NullPointerException.
    public Long createTime;
    public String ip;
    public String country;
    public String os;
    public String browser;
    public String osVersion;
    public String userSourceAddress;
    public String appIdentifier;
    public String clientVersion;
    public String channelBrandCode;

    public String getAction() {
        return action;
    }

    // Short-name accessors: aid is appIdentifier, br browser, cbc channelBrandCode, cid clientId,
    // co country, ct createTime, cv clientVersion, did deviceId, ec eventCategory, osv osVersion,
    // uid userId, usa userSourceAddress.
    public String getAid() {
        return appIdentifier;
    }

    public String getBr() {
        return browser;
    }

    public String getCbc() {
        return channelBrandCode;
    }

    public String getCid() {
        return clientId;
    }

    public String getCo() {
        return country;
    }

    public Long getCt() {
        return createTime;
    }

    public String getCv() {
        return clientVersion;
    }

    public String getDid() {
        return deviceId;
    }

    public String getEc() {
        return eventCategory;
    }

    // Marked @NonNull to match the primary key, since Room requires the key column to be non-null.
    @NonNull
    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osVersion;
    }

    public String getUid() {
        return userId;
    }

    public String getUsa() {
        return userSourceAddress;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAid(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setBr(String browser) {
        this.browser = browser;
    }

    public void setCbc(String channelBrandCode) {
        this.channelBrandCode = channelBrandCode;
    }

    public void setCid(String clientId) {
        this.clientId = clientId;
    }

    public void setCo(String country) {
        this.country = country;
    }

    public void setCt(Long createTime) {
        this.createTime = createTime;
    }

    public void setCv(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDid(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEc(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUid(String userId) {
        this.userId = userId;
    }

    public void setUsa(String userSourceAddress) {
        this.userSourceAddress = userSourceAddress;
    }

    // Quotes every string value but prints ct bare, e.g. id "e1" with createTime 5 gives
    // EventBean{id='e1', action='null', ..., ct=5, ...} when action is unset.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EventBean{");
        sb.append("id='").append(id).append('\'');
        sb.append(", action='").append(action).append('\'');
        sb.append(", ec='").append(eventCategory).append('\'');
        sb.append(", cid='").append(clientId).append('\'');
        sb.append(", uid='").append(userId).append('\'');
        sb.append(", did='").append(deviceId).append('\'');
        sb.append(", ct=").append(createTime);
        sb.append(", ip='").append(ip).append('\'');
        sb.append(", co='").append(country).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append(", br='").append(browser).append('\'');
        sb.append(", osv='").append(osVersion).append('\'');
        sb.append(", usa='").append(userSourceAddress).append('\'');
        sb.append(", aid='").append(appIdentifier).append('\'');
        sb.append(", cv='").append(clientVersion).append('\'');
        sb.append(", cbc='").append(channelBrandCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
