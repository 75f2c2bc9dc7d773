/*
 * Describes an organization: its id, name, admin id, creation time and its list of departments.
 * The class is Serializable, so a non-null depts list and each C2DeptsBean in it must also be
 * serializable. getDepts returns the stored list itself, so changes made through it alter this
 * bean, and it is null until setDepts is called.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;
import java.util.List;

public class C2OrgBean implements Serializable {

    public String             orgId;

    public String             orgName;

    public String             adminId;

    public long               createdAt;

    public List<C2DeptsBean> depts;

    public C2OrgBean() {

    }

    public String getAdminId() {
        return adminId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<C2DeptsBean> getDepts() {
        return depts;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDepts(List<C2DeptsBean> depts) {
        this.depts = depts;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
