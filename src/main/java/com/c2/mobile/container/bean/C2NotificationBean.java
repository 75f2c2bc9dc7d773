package com.c2.mobile.container.bean;

/**
 * The gateway's message-notification setting (/msg/api/users/setting, read by Gson).
 */
public class C2NotificationBean {
    /**
     * A key missing from the gateway's answer leaves its field false.
     */
    public boolean disturb;
    public boolean defMsg;

    public boolean isDisturb() {
        return disturb;
    }

    public boolean isDefMsg() {
        return defMsg;
    }
}
