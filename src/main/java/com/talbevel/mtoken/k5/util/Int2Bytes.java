/*
 * Packs and unpacks an int as a sequence of bytes, with isHigh choosing big-endian (true) or
 * little-endian (false) order.
 */
package com.talbevel.mtoken.k5.util;

public class Int2Bytes {
    /**
     * For {0x12, 0x34}, true gives 0x1234 and false gives 0x3412; an empty array throws on
     * bytes[0].
     */
    public static int bytes2int(byte[] bytes, boolean isHigh) {
        int ret = bytes[0] & 0xff;
        if (isHigh) {
            for (int i = 1; i < bytes.length; i++) {
                ret = (ret << 8) | (bytes[i] & 0xff);
            }
        } else {
            for (int i = 1; i < bytes.length; i++) {
                ret = ret | ((bytes[i] & 0xff) << (8 * i));
            }
        }
        return ret;
    }

    /**
     * int2byte(0x1234, 2, true) gives {0x12, 0x34}; when bytesNum is below 4, the higher bytes of
     * x are dropped.
     */
    public static byte[] int2byte(int x, int bytesNum, boolean isHigh) {
        byte[] bytes = new byte[bytesNum];
        if (isHigh) {
            for (int i = 0; i < bytesNum; i++) {
                bytes[bytesNum - i - 1] = (byte) ((x >> (8 * i)) & 0xff);
            }
        } else {
            for (int i = 0; i < bytesNum; i++) {
                bytes[i] = (byte) ((x >> (8 * i)) & 0xff);
            }
        }
        return bytes;
    }
}
