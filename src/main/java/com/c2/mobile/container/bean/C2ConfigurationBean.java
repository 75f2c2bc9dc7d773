package com.c2.mobile.container.bean;

/**
 * One entry of the gateway's /mams/api/differenceConfigs answer (read by Gson).
 */
public class C2ConfigurationBean {
    /**
     * Gson matches fields by name, so these names must equal the JSON keys.
     */
    public String configKey;
    public java.util.List<C2ListDifferenceConfigValue> listDifferenceConfigValue;
}
