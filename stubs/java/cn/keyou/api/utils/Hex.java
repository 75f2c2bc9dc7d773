// Stand-in for the Keyou API utilities (cn.keyou.api.utils, vendor, not served): hex text of bytes.
package cn.keyou.api.utils;

public class Hex {

    public static byte[] decode(String hex) {
        return org.bouncycastle.util.encoders.Hex.decode(hex);
    }

    public static String encode(byte[] data) {
        return org.bouncycastle.util.encoders.Hex.toHexString(data);
    }
}
