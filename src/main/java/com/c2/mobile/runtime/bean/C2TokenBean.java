/*
 * Serializable holder for a user's access and refresh tokens and the validity length of each,
 * exposed as public fields with matching getters and setters.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

/**
 * 用户的token model
 * 对应json的token段
 */
public class C2TokenBean implements Serializable {


    /**
     * 刷新令牌
     */
    public String refreshToken;
    /**
     * 访问令牌
     */
    public String accessToken;

    /**
     * access_token有效时长
     */
    public long expires;

    /**
     * refresh_token有效时长
     */
    public long refreshExpires;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the stored access-token validity as is; nothing here records its unit or the time it
     * counts from, so callers must agree on both.
     */
    public long getExpires() {
        return expires;
    }

    public long getRefreshExpires() {
        return refreshExpires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setRefreshExpires(long refreshExpires) {
        this.refreshExpires = refreshExpires;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
