package cn.lansatec.libproject.util;

import android.content.Context;
import android.text.TextUtils;

import cn.lansatec.Sm2Util;
import cn.lansatec.Sm3Util;
import cn.lansatec.Sm4Util;
import cn.lansatec.util.LoggerUtil;

import java.security.SecureRandom;
import java.util.HashMap;

import org.bouncycastle.util.encoders.Hex;

/**
 * The HuaXia version's envelope of the result: SM4 under a fresh work key, the work key under the
 * bank's SM2 public key (hex), and an SM3 HMAC of the result under the work key.
 */
public class HuaXiaProcessor {
    public static final String KEY_DATA = "encryptData";
    public static final String KEY_PUBLIC = "encryptPublicKey";
    public static final String KEY_HMAC = "hmac";

    /**
     * @return the three parts, empty when the key or the result is missing or encryption fails
     */
    public static HashMap<String, String> process(Context context, String publicKey, String result) {
        HashMap<String, String> parts = new HashMap<>();
        // With no key or no result the map is empty, and the three getters return null.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(result)) {
            return parts;
        }
        try {
            // 16 bytes, SM4's key size. A fresh key for each call, so no two results share one.
            byte[] workKey = new byte[16];
            new SecureRandom().nextBytes(workKey);
            // SM4 takes the key as hex; SM2 below takes the raw bytes.
            parts.put(KEY_DATA, Sm4Util.encrypt(Hex.toHexString(workKey), result));
            parts.put(KEY_PUBLIC, Sm2Util.encryptWithPublicKeyHex(publicKey, workKey));
            // getBytes() uses the platform's default charset, UTF-8 on Android; the receiver must
            // hash the same bytes.
            parts.put(KEY_HMAC, Hex.toHexString(Sm3Util.hmac(workKey, result.getBytes())));
        } catch (Exception e) {
            LoggerUtil.e("HuaXiaProcessor.process: " + e.getMessage());
            // All three parts or none: a partial envelope never leaves.
            parts.clear();
        }
        return parts;
    }

    public static String getHMac(HashMap<String, String> parts) {
        return parts.get(KEY_HMAC);
    }

    public static String getEncryptPublicKey(HashMap<String, String> parts) {
        return parts.get(KEY_PUBLIC);
    }

    public static String getEncryptData(HashMap<String, String> parts) {
        return parts.get(KEY_DATA);
    }
}
