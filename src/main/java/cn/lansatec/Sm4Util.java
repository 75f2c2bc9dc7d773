/*
 * Runs SM4 block encryption in CBC mode with hex-encoded keys and ciphertext, and generates random
 * keys. Every cipher comes from createCipher, which builds it with a new BouncyCastle provider
 * instance; the static block also registers the provider so generateKey can find it by name.
 * encrypt uses an all-zero IV, while encryptWithIv and decrypt use the raw bytes of an IV string.
 * decrypt therefore reverses encryptWithIv when given the same key and IV string.
 */
package cn.lansatec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Hex;

public class Sm4Util {
    public static final String ALGORITHM_NAME = "SM4";
    public static final String ECB_PKCS5_PADDING = "SM4/ECB/PKCS5Padding";
    public static final String ECB_NO_PADDING = "SM4/ECB/NoPadding";
    public static final String CBC_PKCS5_PADDING = "SM4/CBC/PKCS5Padding";
    public static final String CBC_PKCS7_PADDING = "SM4/CBC/PKCS7Padding";
    public static final String CBC_NO_PADDING = "SM4/CBC/NoPadding";
    /**
     * SM4 keys are 128 bits, so hex keys passed to the other methods must decode to 16 bytes.
     */
    public static final int KEY_SIZE = 128;

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * @param hexKey    hex String format
     * @param plaintext normal text
     * @return hex string
     * @throws Exception
     */
    public static String encrypt(String hexKey, String plaintext) throws Exception {
        byte[] bytesKey = Hex.decode(hexKey);
        byte[] cbcIV = zeroIv();
        byte[] bytesPlaintext = plaintext.getBytes();

        // Padding always adds 1 to 16 bytes: a 5-byte text gives one 16-byte block, or 32 hex
        // characters, and a 16-byte text gives 64.
        Cipher cipher = createCipher(CBC_PKCS7_PADDING, Cipher.ENCRYPT_MODE, bytesKey, cbcIV);
        byte[] bytesCiphertext = cipher.doFinal(bytesPlaintext);

        return Hex.toHexString(bytesCiphertext);
    }

    public static String encryptWithIv(String hexKey, String hexIv, String plaintext) throws Exception {
        // Hex-encoding the IV text and decoding it back leaves its raw bytes, so the string must
        // be 16 bytes in the default charset, such as 16 ASCII characters.
        hexIv = Hex.toHexString(hexIv.getBytes());

        byte[] bytesKey = Hex.decode(hexKey);
        byte[] bytesCbcIV = Hex.decode(hexIv);
        byte[] bytesPlaintext = plaintext.getBytes();

        Cipher cipher = createCipher(CBC_PKCS5_PADDING, Cipher.ENCRYPT_MODE, bytesKey, bytesCbcIV);
        byte[] bytesCiphertext = cipher.doFinal(bytesPlaintext);

        return Hex.toHexString(bytesCiphertext);
    }

    public static String generateKey() throws Exception {
        // Finds the provider by name, which works because the static block registered it; the key
        // comes back as 32 hex characters.
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM_NAME, BouncyCastleProvider.PROVIDER_NAME);
        kg.init(KEY_SIZE, new SecureRandom());
        byte[] bytesKey = kg.generateKey().getEncoded();
        return Hex.toHexString(bytesKey);
    }

    /**
     * decrypt
     *
     * @param hexKey        hex String key
     * @param hexIv         iv String, its bytes are used as the iv
     * @param hexCiphertext hex String ciphertext
     * @return normal text
     * @throws Exception
     */
    public static String decrypt(String hexKey, String hexIv, String hexCiphertext) throws Exception {
        byte[] bytesKey = Hex.decode(hexKey);
        // The IV is the string's own bytes, as in encryptWithIv, so the same string must be passed
        // to both.
        byte[] bytesCbcIV = hexIv.getBytes();
        byte[] bytesCiphertext = Hex.decode(hexCiphertext);

        Cipher cipher = createCipher(CBC_PKCS5_PADDING, Cipher.DECRYPT_MODE, bytesKey, bytesCbcIV);
        byte[] plaintext = cipher.doFinal(bytesCiphertext);

        return new String(plaintext);
    }

    public static void main(String[] args) throws Exception {

    }

    /**
     * return all zero iv
     *
     * @return byte array
     */
    public static byte[] zeroIv() {
        // 16 bytes, the SM4 block size, which CBC needs as its IV length.
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0x00);
        return iv;
    }

    /**
     * @param padding   transformation, e.g. SM4/CBC/PKCS5Padding
     * @param mode      Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @param keyBytes  bytes Key
     * @param ivBytes   iv bytes
     * @return Cipher
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     */
    public static Cipher createCipher(String padding, int mode, byte[] keyBytes, byte[] ivBytes)
            throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, InvalidKeyException {

        // Passing a provider instance directly means this works whether or not the provider is
        // registered.
        Cipher cipher = Cipher.getInstance(padding, new BouncyCastleProvider());
        Key sm4Key = new SecretKeySpec(keyBytes, "SM4");
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(mode, sm4Key, mode == Cipher.ENCRYPT_MODE ? iv : iv);
        return cipher;
    }
}
