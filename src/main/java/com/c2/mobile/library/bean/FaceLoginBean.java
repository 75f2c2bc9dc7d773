package com.c2.mobile.library.bean;

/**
 * The server's answer to a face login: on success result holds the login (handed back as JSON).
 */
public class FaceLoginBean {
    private int code;
    private boolean success;
    private String message;
    private String messages;
    /**
     * Left as Object so whatever shape the server sends is handed back as JSON.
     */
    private Object result;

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

    public Object getResult() {
        return result;
    }
}
