package com.c2.mobile.container.bean;

/**
 * The installed micro apps sent to the page by system.getMicroAppsInfo.
 */
public class C2MicroAppInfo {
    /**
     * A JSONArray. GSON's adapter writes it as its own JSON text, not as the array's internal
     * fields.
     */
    public org.json.JSONArray apps;
}
