/*
 * Wraps BouncyCastle's SM3 digest for plain hashing, HMAC-SM3 keyed hashing and digest comparison.
 * Each call builds a fresh digest object, so calls share no state. The class also registers the
 * BouncyCastle provider when it loads.
 */
package cn.lansatec;

import java.security.Security;
import java.util.Arrays;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * sm3 hash
 */
public class Sm3Util {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * get SM3 hash
     *
     * @param source in bytes
     * @return SM3 hash
     */
    public static byte[] digest(byte[] source) {
        // SM3 output is 32 bytes whatever the input length; an empty source hashes normally.
        Digest digest = new SM3Digest();
        digest.update(source, 0, source.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    /**
     * As HMAC specifies, keys longer than SM3's 64-byte block are hashed first and shorter ones
     * are zero-padded; the tag is 32 bytes.
     */
    public static byte[] hmac(byte[] key, byte[] source)
    {
        CipherParameters param = new KeyParameter(key);
        Digest digest = new SM3Digest();
        Mac mac = new HMac(digest);
        mac.init(param);
        mac.update(source, 0, source.length);
        byte[] hash = new byte[mac.getMacSize()];
        mac.doFinal(hash, 0);
        return hash;
    }

    /**
     * 验证摘要一致性
     * @param source 原始数据
     * @param digest 期望的SM3摘要
     * @return boolean
     */
    public static boolean verifyDigest(byte[] source, byte[] digest) {
        byte[] expectDigest = digest(source);

        // A digest of another length, or null, compares unequal and gives false.
        if (Arrays.equals(expectDigest, digest)) {
            return true;
        }

        return false;
    }
}
