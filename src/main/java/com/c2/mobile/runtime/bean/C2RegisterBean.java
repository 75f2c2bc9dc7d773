/*
 * Holds the data of a registered account: user id, nickname, phone, password, username and
 * creation time. The class is Serializable, so the password goes into any serialized form along
 * with the rest. The accessors only read and assign, with no checks on format or null.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2RegisterBean implements Serializable {

    public String userId;

    public String nickname;

    public String phone;

    public String password;

    public String username;

    /**
     * createdAt stays 0 when no value is set.
     */
    public long   createdAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
