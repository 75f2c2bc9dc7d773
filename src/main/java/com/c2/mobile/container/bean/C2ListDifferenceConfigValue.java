package com.c2.mobile.container.bean;

/**
 * One value of a C2ConfigurationBean (read by Gson).
 */
public class C2ListDifferenceConfigValue {
    /**
     * Gson fills this by field name. A missing "value" key in the source leaves it null.
     */
    public String value;
}
