/*
 * String constants for share kinds, most of them MIME patterns used as intent types.
 */
package com.c2.mobile.runtime.share;

public @interface C2ShareContentType {
    String IM = "im/*";

    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    String FILE = "*/*";
}
