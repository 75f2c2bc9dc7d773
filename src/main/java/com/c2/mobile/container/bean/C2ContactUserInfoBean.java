/*
 * One selected user as public id, nickname and avatar strings, each with a setter. Only the id has
 * a getter, and unset fields stay null.
 */
package com.c2.mobile.container.bean;

/**
 * A user the page selected in the contact picker.
 */
public class C2ContactUserInfoBean {
    public String userId;
    public String nickname;
    public String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
