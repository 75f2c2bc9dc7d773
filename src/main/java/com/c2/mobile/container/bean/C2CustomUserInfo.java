/*
 * Holds the signed-in user's profile, filled through its setters or by Gson from stored JSON and
 * then sent to the page; every field is public, so Gson reads and writes the fields directly and
 * the setters are only a call form.
 */
package com.c2.mobile.container.bean;

/**
 * The signed-in user sent to the page by auth.getUserInfo (also read by Gson from the stored "customUserInfo").
 */
public class C2CustomUserInfo {
    /**
     * Each String field stays null when it is never set or the JSON lacks its key, since Gson
     * leaves absent keys at their Java default.
     */
    public String userid;
    public String openId;
    public String unionid;
    public String nickname;
    public String phone;
    public String avatar;
    /**
     * sex is a primitive int, so a missing value reads as 0 rather than null.
     */
    public int sex;
    public String email;
    public String orgId;
    public String empId;
    public String empPhone;
    public String empAvatar;
    public String realName;
    /**
     * token is the only field with a getter here; like the others it stays null until set or read
     * from JSON that carries it.
     */
    public String token;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
    }

    public void setEmpAvatar(String empAvatar) {
        this.empAvatar = empAvatar;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
