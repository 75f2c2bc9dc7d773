package com.almetix.tee.net;

public class NetConstants {

    public static final int NET_OK = 0;
    public static final int NET_FAIL = 0;

}
