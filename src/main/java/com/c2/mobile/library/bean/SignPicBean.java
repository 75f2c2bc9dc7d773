package com.c2.mobile.library.bean;

/**
 * The server's answer to a signature picture upload: on success result is the stored file's path.
 */
public class SignPicBean {
    /**
     * No setters: the fields are filled from the server's JSON.
     */
    private int code;
    private boolean success;
    private String message;
    private String messages;
    private String result;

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

    public String getResult() {
        return result;
    }
}
