/*
 * Holds an employee's record (id, avatar, real name, sex, phone, user code, org ids, state and
 * type) as string fields of a Serializable bean. Every accessor only returns or assigns its field,
 * so no value is checked, trimmed or converted.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2EmpInfo implements Serializable {

    public String empId;
    public String avatar;
    public String realname;
    /**
     * sex, empState and empType are strings rather than enums or numbers, so any text a caller
     * sets is kept as given.
     */
    public String sex;
    public String phone;
    public String userCode;
    /**
     * orgId and mainOrg are separate fields; nothing here keeps one in step with the other.
     */
    public String orgId;
    public String mainOrg;
    public String empState;
    public String empType;

    public String getAvatar() {
        return avatar;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpState() {
        return empState;
    }

    public String getEmpType() {
        return empType;
    }

    public String getMainOrg() {
        return mainOrg;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpState(String empState) {
        this.empState = empState;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public void setMainOrg(String mainOrg) {
        this.mainOrg = mainOrg;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
