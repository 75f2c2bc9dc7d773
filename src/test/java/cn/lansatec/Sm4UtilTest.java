/*
 * Encrypts a string with a freshly generated SM4 key and a fixed IV, then decrypts it with the
 * same key and IV to get the plaintext back.
 */
package cn.lansatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Sm4UtilTest {

    @Test
    public void encryptWithIvThenDecryptGivesThePlaintextBack() throws Exception {
        String key = Sm4Util.generateKey();
        // Sixteen ASCII characters give a 16-byte IV, which matches SM4's 16-byte block size.
        String iv = "0123456789abcdef";
        String cipher = Sm4Util.encryptWithIv(key, iv, "考生 2026");
        assertNotEquals("考生 2026", cipher);
        assertEquals("考生 2026", Sm4Util.decrypt(key, iv, cipher));
    }
}
