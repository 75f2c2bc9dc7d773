/*
 * Holds the users and departments selected on the contact page as public fields with setters.
 * Users can be read back through a getter, departments only through the field. Both lists stay
 * null until set, and nothing here creates them.
 */
package com.c2.mobile.container.bean;

import java.util.List;

/**
 * The users and departments the contact page selected (contact.selectedContact).
 */
public class C2ContactSelectedBean {
    public List<C2ContactUserInfoBean> selectedUsers;
    public List<Department> selectedDepartments;

    public List<C2ContactUserInfoBean> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<C2ContactUserInfoBean> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public void setSelectedDepartments(List<Department> selectedDepartments) {
        this.selectedDepartments = selectedDepartments;
    }

    /**
     * One selected department with its name, id and an int count, each set through its own setter.
     * It is static, so it can be created without an outer bean.
     */
    public static class Department {
        public String deptName;
        public String deptId;
        public int deptNumber;

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public void setDeptNumber(int deptNumber) {
            this.deptNumber = deptNumber;
        }
    }
}
