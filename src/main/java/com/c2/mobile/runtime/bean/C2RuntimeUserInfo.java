/*
 * Holds a user profile: three ids (userid, openId, unionid), avatar, nickname, phone, token, email
 * and an int sex code. The class is Serializable, and its accessors only read and assign.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2RuntimeUserInfo implements Serializable {

    public String userid;
    public String openId;
    public String unionid;
    public String avatar;
    public String nickname;
    public String phone;
    public String token;
    public String email;
    /**
     * No meaning for sex values is defined here; the value is 0 when unset.
     */
    public int    sex;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Labels the output CustomUserInfo and writes openId as openid. The token is printed in
        // full, like every other field.
        return "CustomUserInfo{" + "userid='" + userid + '\'' + ", openid='" + openId + '\'' + ", unionid='" + unionid + '\'' + ", avatar='" + avatar + '\'' + ", nickname='" + nickname + '\'' + ", phone='" + phone + '\''
                + ", token='" + token + '\'' + ", email='" + email + '\'' + ", sex=" + sex + '}';
    }
}
