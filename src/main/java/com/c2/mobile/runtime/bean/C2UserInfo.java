/*
 * Serializable user profile combining account identity, contact details, sex, a
 * biometric-verification flag, an organization id and a nested C2EmpInfo record. Each field is
 * public and also has a getter and setter, and toString renders most of them.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2UserInfo implements Serializable {


    public String certificateType;
    public long createdAt;
    public String userId;
    public String password;
    public String phone;
    public String nickname;
    /**
     * Sex is kept as a bare int; this class gives no meaning to its values and leaves it at 0 when
     * never set.
     */
    public int sex;
    public String username;
    public String avatar;
    public String email;
    public boolean biologyVerify;
    /**
     * Nested record held by reference; the getter returns the same object, so changes made to it
     * show through this user.
     */
    public C2EmpInfo empDTO;
    public String orgId;

    public String getAvatar() {
        return avatar;
    }

    public String getCertificateType() {
        return certificateType;
    }

    /**
     * createdAt is a raw long; this class sets no unit for it.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public C2EmpInfo getEmpDTO() {
        return empDTO;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Uses the is prefix for the boolean, so JavaBeans-style tools see the property as
     * biologyVerify.
     */
    public boolean isBiologyVerify() {
        return biologyVerify;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBiologyVerify(boolean biologyVerify) {
        this.biologyVerify = biologyVerify;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmpDTO(C2EmpInfo empDTO) {
        this.empDTO = empDTO;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Renders ten fields under the label UserInfo; biologyVerify, empDTO and orgId are left out of
     * the output.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "certificateType='" + certificateType + '\'' +
                ", createdAt=" + createdAt +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
