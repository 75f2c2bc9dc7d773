/*
 * Holds a token set tied to an organization: access and refresh tokens with their expiry values,
 * the client id, the organization id, and the user's id, username and nickname. It is a
 * Serializable holder with no logic; nothing here checks that the tokens or expiry values are set
 * or current.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2OrgTokenBean implements Serializable {

    public String accessToken;

    /**
     * No unit or reference point for expires or refreshExpires is fixed here; compare them only
     * with values from the same source.
     */
    public long   expires;

    public String refreshToken;

    public long   refreshExpires;

    public String clientId;

    public String orgId;

    public String userId;

    /**
     * Spelled username, while C2LoginBean uses userName, so code that copies between the two beans
     * must map these fields explicitly.
     */
    public String username;

    public String nickname;

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public long getExpires() {
        return expires;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getRefreshExpires() {
        return refreshExpires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRefreshExpires(long refreshExpires) {
        this.refreshExpires = refreshExpires;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
