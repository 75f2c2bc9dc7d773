package com.c2.mobile.container.bean;

/**
 * A stored value sent to the page by domainStorage.getItem.
 */
public class C2StorageItemBean {
    public String value;

    /**
     * A null value gives the page an empty object, not {"value":null}.
     */
    public C2StorageItemBean(String value) {
        this.value = value;
    }
}
