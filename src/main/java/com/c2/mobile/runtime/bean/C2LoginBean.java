/*
 * Holds the result of a login: user info, access and refresh tokens with their expiry values, and
 * the user's id, name and nickname. The class is Serializable, so every field, tokens included,
 * goes into any serialized form. A non-null user must also be serializable, or serialization
 * throws NotSerializableException.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2LoginBean implements Serializable {

    public C2UserInfo user;

    public String      accessToken;

    public String      refreshToken;

    public String      nickname;

    public String      userId;

    public String      userName;

    /**
     * No unit or reference point is fixed here for expires or refreshExpires; compare them only
     * with values from the same source.
     */
    public long        expires;

    public long        refreshExpires;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpires() {
        return expires;
    }

    public String getNickname() {
        return nickname;
    }

    public long getRefreshExpires() {
        return refreshExpires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * getToken and setToken are aliases for accessToken; there is no separate token field, so
     * setToken overwrites the value that getAccessToken returns.
     */
    public String getToken() {
        return accessToken;
    }

    public C2UserInfo getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshExpires(long refreshExpires) {
        this.refreshExpires = refreshExpires;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.accessToken = token;
    }

    public void setUser(C2UserInfo user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Includes every field, both tokens among them, and embeds user through its own toString,
        // or the text "null" when user is unset.
        return "LoginBean{" + "user=" + user + ", accessToken='" + accessToken + '\'' + ", refreshToken='" + refreshToken + '\'' + ", nickname='" + nickname
            + '\'' + ", userId='" + userId + '\'' + ", userName='" + userName + '\'' + ", expires=" + expires + ", refreshExpires=" + refreshExpires
            + '}';
    }
}
