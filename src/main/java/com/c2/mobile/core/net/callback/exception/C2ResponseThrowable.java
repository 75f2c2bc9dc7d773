/*
 * An exception carrying a numeric error code and an optional message, which replaces the cause's
 * message when it is not empty.
 */
package com.c2.mobile.core.net.callback.exception;

import android.text.TextUtils;

public class C2ResponseThrowable extends Exception {
    public int code;

    public String message;


    public C2ResponseThrowable() {

    }

    @Override
    public String getMessage() {
        // When message is null or empty, the inherited message is used instead, which for the
        // cause constructor is the cause's toString.
        if(!TextUtils.isEmpty(message)){
            return message;
        }
        return super.getMessage();
    }

    public C2ResponseThrowable(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public C2ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }


}
