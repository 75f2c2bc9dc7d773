/*
 * Holds one department's id and name as a Serializable bean with plain getter and setter pairs.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2DeptsBean implements Serializable {

    public String deptId;
    public String deptName;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
