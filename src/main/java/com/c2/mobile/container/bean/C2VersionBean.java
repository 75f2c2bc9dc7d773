package com.c2.mobile.container.bean;

/**
 * Result of util.updateCheck.
 */
public class C2VersionBean {
    /**
     * The page sees the key "isLatest", because Gson uses field names, not getters.
     */
    public boolean isLatest;
}
