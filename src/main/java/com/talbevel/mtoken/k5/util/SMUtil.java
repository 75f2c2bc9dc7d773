/*
 * Helpers for SM2 and SM3 key data; SM3_GetZ returns 0 when the packer's result is positive and 1
 * otherwise.
 */
package com.talbevel.mtoken.k5.util;

import com.talbevel.mtoken.k5.skf.ndk.SKF_BleCMDPackerService;

public class SMUtil {

    public static int SM2_GetX(byte[] key, byte[] out) {
        return 0;
    }

    public static int SM2_GetY(byte[] key, byte[] out) {
        return 0;
    }

    public static int SM3_GetZ(byte[] in, byte[] out) {
        return new SKF_BleCMDPackerService().SM3_GetZ(in, out) > 0 ? 0 : 1;
    }
}
