package com.almetix.tee.net;

/**
 * NetUtil reports only NET_FAIL; NET_OK is never passed to a callback here.
 */
public class NetConstants {

    public static final int NET_OK = 0;
    // was 0, the same as NET_OK
    public static final int NET_FAIL = 1;

}
