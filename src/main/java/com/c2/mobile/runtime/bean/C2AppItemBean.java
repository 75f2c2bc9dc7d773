/*
 * Holds a short app entry (code, name, level and type) as a Serializable bean whose public fields
 * are reached directly or through getter and setter pairs that neither check nor convert values.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

public class C2AppItemBean implements Serializable {

    public String code;
    public String name;
    public int level;
    public int type;

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
