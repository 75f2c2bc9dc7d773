/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The bytes of the key string serve as both the key and the
 * initialisation vector. encryptAES and decrypt are inverse steps, so text encrypted with one key
 * string decrypts only with the same string.
 */
package com.c2.mobile.library.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * Both directions use this transformation, so changing it on one side alone breaks round
     * trips.
     */
    private static final String CipherMode = "AES/CBC/PKCS5Padding";

    /**
     * 解密
     *
     * @param data      解密数据
     * @param secretKey 密钥key
     * @return 解密实体
     * @throws Exception
     */
    public static String decrypt(String data, String secretKey) throws Exception {
        try {
            //首先解Base64编码，然后用密钥解密数据
            byte[] datas = Base64.decode(data.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CipherMode);
            // AES needs a 16, 24 or 32 byte key, and CBC needs a 16 byte IV. Because the same
            // bytes fill both, the key string must encode to exactly 16 bytes, or init throws.
            SecretKeySpec spec = new SecretKeySpec(secretKey.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(secretKey.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, spec, ivParameterSpec);
            //解密数据后，然后将字节数据变成字符串
            byte[] decodedData = cipher.doFinal(datas);
            return new String(decodedData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     *
     * @param data      需要加密数据
     * @param secretKey 加密key
     * @throws Exception
     */
    public static String encryptAES(String data, String secretKey) throws Exception {
        //首先将数据转变成字节
        byte[] datas = data.getBytes("UTF-8");
        //生成密钥
        byte[] key = secretKey.getBytes();
        //采用AES加密
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        byte[] ivBytes = secretKey.getBytes();
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        //CBC模式，PKCS5Padding方式填充
        Cipher cipher = Cipher.getInstance(CipherMode);
        cipher.init(Cipher.ENCRYPT_MODE, spec, ivParameterSpec);
        //然后将加密后的数据转变成字符串
        byte[] encodedData = cipher.doFinal(datas);
        // Base64.DEFAULT wraps long output with line breaks, so the returned text can span several
        // lines.
        return Base64.encodeToString(encodedData, Base64.DEFAULT);
    }
}
