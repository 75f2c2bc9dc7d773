package com.c2.mobile.library.bean;

/**
 * The server's answer to a face comparison with the ID photo.
 */
public class FaceIdBean {
    /**
     * No setters: the fields are filled from the server's JSON.
     */
    private int code;
    private boolean success;
    private String message;
    private String messages;

    public int getCode() {
        return code;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMessages() {
        return messages;
    }
}
