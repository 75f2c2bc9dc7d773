/*
 * Checks the C2 codec entry points against fixed values and against the JDK's SunJCE ciphers.
 * Base64 and MD5 are compared with literals, and RSA is checked by a round trip with a fresh key
 * pair. AES and DES ciphertexts are compared with what the jdk helper produces for the key and IV
 * the library is expected to derive, and each is also round-tripped.
 */
package com.c2.mobile.core.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class C2EncryptionTest {

    /** the JDK's own cipher, for the expected values (PKCS5 is PKCS7 at these block sizes) */
    private static String jdk(String algorithm, String mode, String key, String iv, String text) throws Exception {
        // The provider is fixed to SunJCE so that the expected value does not depend on which
        // other providers happen to be registered.
        Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/PKCS5Padding", "SunJCE");
        SecretKeySpec k = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm);
        // ECB takes no IV, so iv may be null only on this path; the CBC path reads its bytes.
        if (mode.equals("ECB")) {
            cipher.init(Cipher.ENCRYPT_MODE, k);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void base64Md5RsaAesAndDes() throws Exception {
        assertEquals("5L2g5aW9LCBDMg==", C2Encryption.encode(C2CodeType.BASE64, "你好, C2"));
        assertEquals("你好, C2", C2Encryption.decode(C2CodeType.BASE64, "5L2g5aW9LCBDMg=="));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", C2Encryption.encode(C2CodeType.MD5, "abc"));

        // RSA-2048 in blocks of 245 bytes: a text of three blocks goes and comes back
        Pair<String, String> keys = C2RSA.initKeys();
        // "C2 mobile " is 10 bytes, so 60 copies make 600 bytes, split as 245 + 245 + 110. That is
        // three blocks, each sealed to 256 bytes, which gives the 768 checked below.
        String text = "C2 mobile ".repeat(60);
        String sealed = C2Encryption.encode(C2CodeType.RSA, text, keys.getFirst());
        assertEquals(3 * 256, java.util.Base64.getDecoder().decode(sealed).length);
        assertEquals(text, C2Encryption.decode(C2CodeType.RSA, sealed, null, keys.getSecond()));

        // AES: key and IV zero-padded or cut to 16 bytes, the IV defaulting to the key
        String aes = C2ES.encryptAES("admission", "1234567812345678");
        assertEquals(jdk("AES", "CBC", "1234567812345678", "1234567812345678", "admission"), aes);
        assertEquals("admission", C2ES.decryptAES(aes, "1234567812345678"));
        assertEquals(jdk("AES", "ECB", "1234567812345678", null, "admission"),
                C2ES.encryptAES("admission", "12345678123456789999", null, C2ESType.ECB));
        String ctr = C2Encryption.encode(C2CodeType.AES, "admission", "k1", "iv1", C2ESType.CTR);
        assertEquals("admission", C2Encryption.decode(C2CodeType.AES, ctr, "k1", "iv1", C2ESType.CTR));

        // DES: 8-byte key and IV
        String des = C2ES.encryptDES("admission", "12345678abcd", "87654321xyz");
        // 12345678abcd and 87654321xyz must be cut to their first 8 bytes, which are what the JDK
        // is given here.
        assertEquals(jdk("DES", "CBC", "12345678", "87654321", "admission"), des);
        assertEquals("admission", C2ES.decryptDES(des, "12345678abcd", "87654321xyz"));
        // Without the IV argument the ciphertext must differ, which shows the third argument is
        // really used.
        assertNotEquals(des, C2ES.encryptDES("admission", "12345678abcd"));
    }
}
