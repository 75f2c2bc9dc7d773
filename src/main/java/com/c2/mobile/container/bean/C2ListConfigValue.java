package com.c2.mobile.container.bean;

/**
 * One configuration value sent to the page by system.configuration.
 */
public class C2ListConfigValue {
    /**
     * Serialized as {"value": ...}. A null value gives the page an empty object.
     */
    public String value;

    public void setValue(String value) {
        this.value = value;
    }
}
