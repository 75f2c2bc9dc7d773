package com.c2.mobile.container.bean;

/**
 * Message-notification setting sent to the page by util.get/setMessageNotification.
 */
public class C2NotificationInfo {
    /**
     * There are no setters, so every field stays false until assigned. A false value is still
     * sent.
     */
    public boolean newMessage;
    public boolean detailMessage;
    public boolean sound;
    public boolean alert;
}
