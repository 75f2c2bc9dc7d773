/*
 * Holds the parts of a link (scheme, host, path, a string-to-string parameter map and a client id)
 * as a Serializable bean whose accessors only return and assign fields.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;
import java.util.HashMap;

public class C2AppLinkBean implements Serializable {
    public String scheme;
    public String host;
    public String path;
    /**
     * Declared as HashMap, a Serializable type, and handed out by reference, so changes a caller
     * makes to the map returned by getParam show up in this bean.
     */
    public HashMap<String,String> param;

    public String getClientId() {
        return clientId;
    }

    public String clientId;

    public String getHost() {
        return host;
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public String getPath() {
        return path;
    }

    public String getScheme() {
        return scheme;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
