// Stand-in for com.talbevel.mtoken.k5.skf.ndk.SKF_BleCMDPackerService, the K5 SDK's native SKF APDU packer
// (missing from the first commit), written in Java from its callers. A command is CLA INS 00 00 00 Lc(2)
// then its fields (an int: 4 bytes, high first; bytes: a 2-byte length then the bytes); a reply is its
// fields then SW1 SW2. PINs never travel in the clear: the token's last random number is encrypted under
// a key made from the PIN (pinAuth), and a new PIN is encrypted under the old or the admin PIN's key.
// RSA signatures are made over a DigestInfo the packer hashes here (SM3, SHA-1, SHA-256).
package com.talbevel.mtoken.k5.skf.ndk;

import com.talbevel.mtoken.k5.skf.SKF_CMDPacker;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SKF_BleCMDPackerService implements SKF_CMDPacker {

    public static final int INS_GET_DEV_INFO = 0x04, INS_SET_LABEL = 0x02, INS_LED = 0x0E,
            INS_INTERNAL_AUTH = 0x10, INS_SESSION_KEY = 0x12, INS_PIN_INFO = 0x14, INS_CHANGE_PIN = 0x16,
            INS_VERIFY_PIN = 0x18, INS_UNBLOCK_PIN = 0x1A, INS_OPEN_APP = 0x26, INS_CLEAR_SECURE = 0x28,
            INS_CREATE_FILE = 0x30, INS_DELETE_FILE = 0x32, INS_ENUM_FILES = 0x34, INS_FILE_INFO = 0x36,
            INS_READ_FILE = 0x38, INS_WRITE_FILE = 0x3A, INS_CREATE_CONTAINER = 0x40,
            INS_DELETE_CONTAINER = 0x42, INS_OPEN_CONTAINER = 0x44, INS_CLOSE_CONTAINER = 0x46,
            INS_ENUM_CONTAINERS = 0x48, INS_CONTAINER_TYPE = 0x4A, INS_IMPORT_CERT = 0x4C,
            INS_EXPORT_CERT = 0x4E, INS_GEN_RANDOM = 0x50, INS_GEN_RSA = 0x52, INS_RSA_SIGN = 0x54,
            INS_RSA_VERIFY = 0x56, INS_RSA_EXPORT = 0x58, INS_IMPORT_RSA = 0x5A, INS_IMPORT_EXT_RSA = 0x5C,
            INS_RSA_ENCRYPT = 0x5E, INS_RSA_DECRYPT = 0x60, INS_EXT_RSA_ENCRYPT = 0x62,
            INS_EXT_RSA_VERIFY = 0x64, INS_GEN_ECC = 0x70, INS_ECC_SIGN = 0x74, INS_ECC_VERIFY = 0x76,
            INS_ECC_EXPORT = 0x78, INS_IMPORT_ECC = 0x7A, INS_EXT_ECC_ENCRYPT = 0x7C, INS_ECC_DECRYPT = 0x7E,
            INS_DIGEST_INIT = 0xB4, INS_DIGEST_UPDATE = 0xB6, INS_DIGEST_FINAL = 0xB8, INS_SET_SYM_KEY = 0xC0,
            INS_ENCRYPT_INIT = 0xC2, INS_ENCRYPT_UPDATE = 0xC4, INS_ENCRYPT_FINAL = 0xC6,
            INS_DECRYPT_INIT = 0xC8, INS_DECRYPT_UPDATE = 0xCA, INS_DECRYPT_FINAL = 0xCC,
            INS_DESTROY_KEY = 0xCE;

    /** SGD hash algorithm identifiers. */
    public static final int SGD_SM3 = 1, SGD_SHA1 = 2, SGD_SHA256 = 4;
    /** Reply not in the expected shape. */
    public static final int BAD_REPLY = -12;
    /** An output array too small for what the token sent (the code SOF_K5AppLib uses for that). */
    public static final int BUFFER_TOO_SMALL = 28161;

    private static final byte[] SM2_DEFAULT_ID = "1234567812345678".getBytes();
    private static final byte[] SHA1_INFO = Hex.decode("3021300906052b0e03021a05000414");
    private static final byte[] SHA256_INFO = Hex.decode("3031300d060960864801650304020105000420");
    private static final byte[] SM3_INFO = Hex.decode("3030300c06082a811ccf5501831105000420");

    private int apduMode;

    /** Fields of a command or a reply. */
    public static final class Fields {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final byte[] in;
        private int pos, end;

        public Fields() {
            in = null;
        }

        public Fields(byte[] data, int from, int to) {
            in = data;
            pos = from;
            end = to;
        }

        public Fields put(int v) {
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
            return this;
        }

        public Fields put(byte[] b) {
            return put(b, b == null ? 0 : b.length);
        }

        public Fields put(byte[] b, int len) {
            out.write(len >>> 8);
            out.write(len);
            if (len > 0) {
                out.write(b, 0, len);
            }
            return this;
        }

        public int getInt() {
            check(4);
            int v = 0;
            for (int i = 0; i < 4; i++) {
                v = (v << 8) | (in[pos++] & 0xFF);
            }
            return v;
        }

        public byte[] getBytes() {
            check(2);
            int len = ((in[pos] & 0xFF) << 8) | (in[pos + 1] & 0xFF);
            pos += 2;
            check(len);
            byte[] b = java.util.Arrays.copyOfRange(in, pos, pos + len);
            pos += len;
            return b;
        }

        private void check(int n) {
            if (pos + n > end) {
                throw new IndexOutOfBoundsException("field past the end");
            }
        }

        public byte[] toByteArray() {
            return out.toByteArray();
        }
    }

    // ---- PIN protection and hashing, shared with the token stand-in ----

    /** The 16-byte key a PIN gives: the first half of its SM3. */
    public static byte[] pinKey(byte[] pin) {
        return Arrays.copyOf(sm3(pin), 16);
    }

    /** SM4-ECB of data padded ISO 7816-4 (0x80 then zeros) to whole blocks. */
    public static byte[] sm4Encrypt(byte[] key, byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 16 + 1) * 16);
        padded[data.length] = (byte) 0x80;
        return sm4(key, padded, true);
    }

    /** Undoes sm4Encrypt; null when the padding is wrong. */
    public static byte[] sm4Decrypt(byte[] key, byte[] cipher) {
        if (cipher.length == 0 || cipher.length % 16 != 0) {
            return null;
        }
        byte[] plain = sm4(key, cipher, false);
        int i = plain.length - 1;
        while (i >= 0 && plain[i] == 0) {
            i--;
        }
        return i >= 0 && plain[i] == (byte) 0x80 ? Arrays.copyOf(plain, i) : null;
    }

    /** What proves a PIN: the token's random number encrypted under the PIN's key. */
    public static byte[] pinAuth(byte[] pin, byte[] random) {
        return sm4Encrypt(pinKey(pin), random);
    }

    private static byte[] sm4(byte[] key, byte[] data, boolean encrypt) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    public static byte[] sm3(byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** The DigestInfo an RSA signature covers: the hash of the data with its algorithm. */
    public static byte[] digestInfo(int hashAlg, byte[] data, int len) throws NoSuchAlgorithmException {
        byte[] d = Arrays.copyOf(data, len);
        switch (hashAlg) {
            case SGD_SM3:
                return Arrays.concatenate(SM3_INFO, sm3(d));
            case SGD_SHA1:
                return Arrays.concatenate(SHA1_INFO, MessageDigest.getInstance("SHA-1").digest(d));
            case SGD_SHA256:
                return Arrays.concatenate(SHA256_INFO, MessageDigest.getInstance("SHA-256").digest(d));
            default:
                throw new NoSuchAlgorithmException("hash algorithm " + hashAlg);
        }
    }

    // ---- packing and reading ----

    private int pack(int ins, byte[] out, Fields f) {
        byte[] data = f.toByteArray();
        int len = 7 + data.length;
        if (len > out.length || data.length > 0xFFFF) {
            return -1;
        }
        out[0] = (byte) (apduMode == 0x80 ? 0x84 : 0x80);
        out[1] = (byte) ins;
        out[2] = out[3] = out[4] = 0;
        out[5] = (byte) (data.length >> 8);
        out[6] = (byte) data.length;
        System.arraycopy(data, 0, out, 7, data.length);
        return len;
    }

    private int pack(int ins, byte[] out) {
        return pack(ins, out, new Fields());
    }

    /** Sets sw[0]; the reply's fields when it is 0x9000, else null. */
    private static Fields open(byte[] rec, int[] sw) {
        if (rec.length < 2) {
            throw new IndexOutOfBoundsException("no status word");
        }
        sw[0] = ((rec[rec.length - 2] & 0xFF) << 8) | (rec[rec.length - 1] & 0xFF);
        return sw[0] == 0x9000 ? new Fields(rec, 0, rec.length - 2) : null;
    }

    private static int status(byte[] rec, int[] sw) {
        try {
            open(rec, sw);
            return 0;
        } catch (IndexOutOfBoundsException e) {
            return BAD_REPLY;
        }
    }

    private static int ints(byte[] rec, int[] sw, int[]... outs) {
        try {
            Fields f = open(rec, sw);
            for (int i = 0; f != null && i < outs.length; i++) {
                outs[i][0] = f.getInt();
            }
            return 0;
        } catch (IndexOutOfBoundsException e) {
            return BAD_REPLY;
        }
    }

    private static int bytes(byte[] rec, int[] sw, byte[] out, int[] outLen) {
        try {
            Fields f = open(rec, sw);
            return f == null ? 0 : copy(f.getBytes(), out, outLen);
        } catch (IndexOutOfBoundsException e) {
            return BAD_REPLY;
        }
    }

    private static int copy(byte[] value, byte[] out, int[] outLen) {
        if (out.length < value.length) {
            return BUFFER_TOO_SMALL;
        }
        System.arraycopy(value, 0, out, 0, value.length);
        if (outLen != null) {
            outLen[0] = value.length;
        }
        return 0;
    }

    /** Retry count: from the data on success, else from SW 63Cx (x tries left) or 6983 (blocked). */
    private static int retries(byte[] rec, int[] sw, int[] retryCount) {
        int r = ints(rec, sw, retryCount);
        if (r == 0 && (sw[0] & 0xFFF0) == 0x63C0) {
            retryCount[0] = sw[0] & 0x0F;
        } else if (r == 0 && sw[0] == 0x6983) {
            retryCount[0] = 0;
        }
        return r;
    }

    // ---- the packer ----

    @Override
    public void SKF_Init() {
        apduMode = 0;
    }

    @Override
    public void SKF_SetApduMode(int apduMode) {
        this.apduMode = apduMode;
    }

    @Override
    public int SKF_SM3Digest(byte[] in, int inLen, byte[] out, int[] outLen) {
        if (in == null || inLen < 0 || inLen > in.length || out == null) {
            return -6;
        }
        return copy(sm3(Arrays.copyOf(in, inLen)), out, outLen);
    }

    /** Z of SM2 (GM/T 0003) for the default user ID and a public key given as X || Y; 32 when done. */
    public int SM3_GetZ(byte[] in, byte[] out) {
        if (in == null || in.length < 64 || out == null || out.length < 32) {
            return 0;
        }
        X9ECParameters p = GMNamedCurves.getByName("sm2p256v1");
        SM3Digest d = new SM3Digest();
        int bits = SM2_DEFAULT_ID.length * 8;
        d.update((byte) (bits >> 8));
        d.update((byte) bits);
        d.update(SM2_DEFAULT_ID, 0, SM2_DEFAULT_ID.length);
        for (java.math.BigInteger v : new java.math.BigInteger[]{p.getCurve().getA().toBigInteger(),
                p.getCurve().getB().toBigInteger(), p.getG().getAffineXCoord().toBigInteger(),
                p.getG().getAffineYCoord().toBigInteger()}) {
            d.update(BigIntegers.asUnsignedByteArray(32, v), 0, 32);
        }
        d.update(in, 0, 64);
        return d.doFinal(out, 0);
    }

    @Override
    public int SKF_GetDevInfo_Request(byte[] out) {
        return pack(INS_GET_DEV_INFO, out);
    }

    @Override
    public int SKF_GetDevInfo_Response(byte[] rec, int[] sw, byte[] serial, byte[] hwVersion, int[] devType) {
        try {
            Fields f = open(rec, sw);
            if (f == null) {
                return 0;
            }
            int r = copy(f.getBytes(), serial, null);
            r = r != 0 ? r : copy(f.getBytes(), hwVersion, null);
            devType[0] = f.getInt();
            return r;
        } catch (IndexOutOfBoundsException e) {
            return BAD_REPLY;
        }
    }

    @Override
    public int SKF_SetLabel_Request(byte[] label, byte[] out) {
        return pack(INS_SET_LABEL, out, new Fields().put(label));
    }

    @Override
    public int SKF_SetLabel_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_LedControl_Request(int state, int interval, byte[] out) {
        return pack(INS_LED, out, new Fields().put(state).put(interval));
    }

    @Override
    public int SKF_LedControl_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_GenRandom_Request(int len, byte[] out) {
        return pack(INS_GEN_RANDOM, out, new Fields().put(len));
    }

    @Override
    public int SKF_GenRandom_Response(byte[] rec, int[] sw, byte[] random, int[] randomLen) {
        return bytes(rec, sw, random, randomLen);
    }

    @Override
    public int SKF_DeviceInternalAuth_Request(byte[] out) {
        return pack(INS_INTERNAL_AUTH, out);
    }

    @Override
    public int SKF_DeviceInternalAuth_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DeriveCommSessionKey_Request(byte[] sessionKey, int sessionKeyLen, byte[] out) {
        return pack(INS_SESSION_KEY, out, new Fields().put(sessionKey, sessionKeyLen));
    }

    @Override
    public int SKF_DeriveCommSessionKey_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_OpenApplication_Request(byte[] appName, byte[] out) {
        return pack(INS_OPEN_APP, out, new Fields().put(appName));
    }

    @Override
    public int SKF_OpenApplication_Response(byte[] rec, int[] sw, int[] hApp) {
        return ints(rec, sw, hApp);
    }

    @Override
    public int SKF_VerifyPIN_Request(int hApp, int pinType, byte[] random, byte[] pin, byte[] out) {
        return pack(INS_VERIFY_PIN, out, new Fields().put(hApp).put(pinType).put(pinAuth(pin, random)));
    }

    @Override
    public int SKF_VerifyPIN_Response(byte[] rec, int[] sw, int[] retryCount) {
        return retries(rec, sw, retryCount);
    }

    @Override
    public int SKF_ChangePIN_Request(int hApp, int pinType, byte[] random, byte[] oldPin, byte[] newPin, byte[] out) {
        return pack(INS_CHANGE_PIN, out, new Fields().put(hApp).put(pinType).put(pinAuth(oldPin, random))
                .put(sm4Encrypt(pinKey(oldPin), newPin)));
    }

    @Override
    public int SKF_ChangePIN_Response(byte[] rec, int[] sw, int[] retryCount) {
        return retries(rec, sw, retryCount);
    }

    @Override
    public int SKF_UnblockPIN_Request(int hApp, byte[] random, byte[] adminPin, byte[] newUserPin, byte[] out) {
        return pack(INS_UNBLOCK_PIN, out, new Fields().put(hApp).put(pinAuth(adminPin, random))
                .put(sm4Encrypt(pinKey(adminPin), newUserPin)));
    }

    @Override
    public int SKF_UnblockPIN_Response(byte[] rec, int[] sw, int[] retryCount) {
        return retries(rec, sw, retryCount);
    }

    @Override
    public int SKF_GetPINInfo_Request(int hApp, int pinType, byte[] out) {
        return pack(INS_PIN_INFO, out, new Fields().put(hApp).put(pinType));
    }

    @Override
    public int SKF_GetPINInfo_Response(byte[] rec, int[] sw, int[] maxRetry, int[] remainRetry, int[] defaultPin) {
        return ints(rec, sw, maxRetry, remainRetry, defaultPin);
    }

    @Override
    public int SKF_ClearSecureState_Request(int hApp, byte[] out) {
        return pack(INS_CLEAR_SECURE, out, new Fields().put(hApp));
    }

    @Override
    public int SKF_ClearSecureState_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_CreaterFile_Request(int hApp, byte[] name, int fileType, int fileSize, int rights, byte[] out) {
        return pack(INS_CREATE_FILE, out, new Fields().put(hApp).put(name).put(fileType).put(fileSize).put(rights));
    }

    @Override
    public int SKF_CreaterFile_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DeleteFile_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_DELETE_FILE, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_DeleteFile_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_EnumFiles_Request(int hApp, byte[] out) {
        return pack(INS_ENUM_FILES, out, new Fields().put(hApp));
    }

    @Override
    public int SKF_EnumFiles_Response(byte[] rec, int[] sw, byte[] names, int[] namesLen) {
        return bytes(rec, sw, names, namesLen);
    }

    @Override
    public int SKF_GetFileInfo_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_FILE_INFO, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_GetFileInfo_Response(byte[] rec, int[] sw, int[] size, int[] readRights, int[] writeRights) {
        return ints(rec, sw, size, readRights, writeRights);
    }

    @Override
    public int SKF_ReadFile_Request(int hApp, byte[] name, int offset, int size, byte[] out) {
        return pack(INS_READ_FILE, out, new Fields().put(hApp).put(name).put(offset).put(size));
    }

    @Override
    public int SKF_ReadFile_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen) {
        return bytes(rec, sw, data, dataLen);
    }

    @Override
    public int SKF_WriteFile_Request(int hApp, byte[] name, int offset, byte[] data, int dataLen, byte[] out) {
        return pack(INS_WRITE_FILE, out, new Fields().put(hApp).put(name).put(offset).put(data, dataLen));
    }

    @Override
    public int SKF_WriteFile_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_CreateContainer_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_CREATE_CONTAINER, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_CreateContainer_Response(byte[] rec, int[] sw, int[] hContainer) {
        return ints(rec, sw, hContainer);
    }

    @Override
    public int SKF_DeleteContainer_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_DELETE_CONTAINER, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_DeleteContainer_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_OpenContainer_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_OPEN_CONTAINER, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_OpenContainer_Response(byte[] rec, int[] sw, int[] hContainer) {
        return ints(rec, sw, hContainer);
    }

    @Override
    public int SKF_CloseContainer_Request(int hContainer, int type, byte[] out) {
        return pack(INS_CLOSE_CONTAINER, out, new Fields().put(hContainer).put(type));
    }

    @Override
    public int SKF_CloseContainer_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_EnumContainer_Request(int hApp, byte[] out) {
        return pack(INS_ENUM_CONTAINERS, out, new Fields().put(hApp));
    }

    @Override
    public int SKF_EnumContainer_Response(byte[] rec, int[] sw, byte[] names, int[] namesLen) {
        return bytes(rec, sw, names, namesLen);
    }

    @Override
    public int SKF_GetContainerType_Request(int hApp, byte[] name, byte[] out) {
        return pack(INS_CONTAINER_TYPE, out, new Fields().put(hApp).put(name));
    }

    @Override
    public int SKF_GetContainerType_Response(byte[] rec, int[] sw, int[] keyType, int[] signKey, int[] encKey,
                                             int[] signKeyBits, int[] encKeyBits) {
        return ints(rec, sw, keyType, signKey, encKey, signKeyBits, encKeyBits);
    }

    /** Stage 0 announces the total length; stage 1 sends a block; stage 2 the last block. */
    @Override
    public int SKF_ImportCertificate_Request(int hApp, int hContainer, int signFlag, int stage, byte[] data,
                                             int dataLen, byte[] out) {
        return pack(INS_IMPORT_CERT, out, staged(hApp, hContainer, signFlag, stage, data, dataLen));
    }

    private static Fields staged(int hApp, int hContainer, int signFlag, int stage, byte[] data, int dataLen) {
        Fields f = new Fields().put(hApp).put(hContainer).put(signFlag).put(stage);
        return stage == 0 ? f.put(dataLen) : f.put(data, dataLen);
    }

    @Override
    public int SKF_ImportCertificate_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_ExportCertificate_Request(int hApp, int hContainer, int signFlag, byte[] out) {
        return pack(INS_EXPORT_CERT, out, new Fields().put(hApp).put(hContainer).put(signFlag));
    }

    /** SW 0x6A9E: a block of the certificate, more to come (the token keeps the place). */
    @Override
    public int SKF_ExportCertificate_Response(byte[] rec, int isFirst, int[] sw, byte[] cert, int[] certLen) {
        try {
            open(rec, sw);
            return sw[0] == 0x9000 || sw[0] == 0x6A9E
                    ? copy(new Fields(rec, 0, rec.length - 2).getBytes(), cert, certLen) : 0;
        } catch (IndexOutOfBoundsException e) {
            return BAD_REPLY;
        }
    }

    @Override
    public int SKF_GenRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int bits, byte[] out) {
        return pack(INS_GEN_RSA, out, new Fields().put(hApp).put(hContainer).put(signFlag).put(bits));
    }

    @Override
    public int SKF_GenRSAKeyPair_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen) {
        return bytes(rec, sw, blob, blobLen);
    }

    @Override
    public int SKF_GenECCKeyPair_Request(int hApp, int hContainer, int signFlag, int bits, byte[] out) {
        return pack(INS_GEN_ECC, out, new Fields().put(hApp).put(hContainer).put(signFlag).put(bits));
    }

    @Override
    public int SKF_GenECCKeyPair_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen) {
        return bytes(rec, sw, blob, blobLen);
    }

    @Override
    public int SKF_RSAExportPublicKey_Request(int hApp, int hContainer, int signFlag, byte[] out) {
        return pack(INS_RSA_EXPORT, out, new Fields().put(hApp).put(hContainer).put(signFlag));
    }

    @Override
    public int SKF_RSAExportPublicKey_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen) {
        return bytes(rec, sw, blob, blobLen);
    }

    @Override
    public int SKF_ECCExportPublicKey_Request(int hApp, int hContainer, int signFlag, byte[] out) {
        return pack(INS_ECC_EXPORT, out, new Fields().put(hApp).put(hContainer).put(signFlag));
    }

    @Override
    public int SKF_ECCExportPublicKey_Response(byte[] rec, int[] sw, byte[] blob, int[] blobLen) {
        return bytes(rec, sw, blob, blobLen);
    }

    @Override
    public int SKF_ImportECCKeyPair_Request(int hApp, int hContainer, byte[] privateKey, int privateKeyLen,
                                           byte[] out) {
        return pack(INS_IMPORT_ECC, out, new Fields().put(hApp).put(hContainer).put(privateKey, privateKeyLen));
    }

    @Override
    public int SKF_ImportECCKeyPair_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_ImportExtRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int stage, byte[] data,
                                               int dataLen, byte[] out) {
        return pack(INS_IMPORT_EXT_RSA, out, staged(hApp, hContainer, signFlag, stage, data, dataLen));
    }

    @Override
    public int SKF_ImportExtRSAKeyPair_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_ImportRSAKeyPair_Request(int hApp, int hContainer, int signFlag, int stage, int wrappedKeyLen,
                                            byte[] wrappedKey, int symAlgId, byte[] encrypted, int encryptedLen,
                                            byte[] out) {
        return pack(INS_IMPORT_RSA, out, new Fields().put(hApp).put(hContainer).put(signFlag)
                .put(wrappedKey, wrappedKeyLen).put(symAlgId).put(encrypted, encryptedLen));
    }

    @Override
    public int SKF_ImportRSAKeyPair_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_RSASignData_Request(int hApp, int hContainer, int signFlag, int hashAlg, byte[] data,
                                       int dataLen, byte[] out) throws NoSuchAlgorithmException {
        return pack(INS_RSA_SIGN, out, new Fields().put(hApp).put(hContainer).put(signFlag)
                .put(digestInfo(hashAlg, data, dataLen)));
    }

    @Override
    public int SKF_RSASignData_Response(byte[] rec, int[] sw, byte[] signature, int[] signatureLen) {
        return bytes(rec, sw, signature, signatureLen);
    }

    @Override
    public int SKF_RSAVerify_Request(int hApp, int hContainer, int signFlag, int hashAlg, byte[] data, int dataLen,
                                     byte[] signature, int signatureLen, byte[] out)
            throws NoSuchAlgorithmException {
        return pack(INS_RSA_VERIFY, out, new Fields().put(hApp).put(hContainer).put(signFlag)
                .put(digestInfo(hashAlg, data, dataLen)).put(signature, signatureLen));
    }

    @Override
    public int SKF_RSAVerify_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_ExtRSAVerify_Request(byte[] publicKey, int hashAlg, byte[] data, int dataLen, byte[] signature,
                                        int signatureLen, byte[] out) throws NoSuchAlgorithmException {
        return pack(INS_EXT_RSA_VERIFY, out, new Fields().put(publicKey)
                .put(digestInfo(hashAlg, data, dataLen)).put(signature, signatureLen));
    }

    @Override
    public int SKF_ExtRSAVerify_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_RSAEncrypt_Request(int hApp, int hContainer, int signFlag, byte[] data, int dataLen, byte[] out) {
        return pack(INS_RSA_ENCRYPT, out, new Fields().put(hApp).put(hContainer).put(signFlag).put(data, dataLen));
    }

    @Override
    public int SKF_RSAEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen) {
        return bytes(rec, sw, cipher, cipherLen);
    }

    @Override
    public int SKF_RSADecrypt_Request(int hApp, int hContainer, int signFlag, byte[] cipher, int cipherLen,
                                      byte[] out) {
        return pack(INS_RSA_DECRYPT, out, new Fields().put(hApp).put(hContainer).put(signFlag)
                .put(cipher, cipherLen));
    }

    @Override
    public int SKF_RSADecrypt_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen) {
        return bytes(rec, sw, data, dataLen);
    }

    @Override
    public int SKF_ExtRSAEncrypt_Request(byte[] publicKey, byte[] data, int dataLen, byte[] out) {
        return pack(INS_EXT_RSA_ENCRYPT, out, new Fields().put(publicKey).put(data, dataLen));
    }

    @Override
    public int SKF_ExtRSAEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen) {
        return bytes(rec, sw, cipher, cipherLen);
    }

    /** mode 2: data is the 32-byte value to sign; mode 1: the token hashes Z(id) || data with SM3. */
    @Override
    public int SKF_ECCSignData_Request(int hApp, int hContainer, int mode, int signFlag, byte[] id, int idLen,
                                       byte[] data, int dataLen, byte[] out) {
        return pack(INS_ECC_SIGN, out, new Fields().put(hApp).put(hContainer).put(mode).put(signFlag)
                .put(id, idLen).put(data, dataLen));
    }

    @Override
    public int SKF_ECCSignData_Response(byte[] rec, int[] sw, byte[] signature, int[] signatureLen) {
        return bytes(rec, sw, signature, signatureLen);
    }

    @Override
    public int SKF_ECCVerify_Request(byte[] publicKey, byte[] data, int dataLen, byte[] signature, int signatureLen,
                                     byte[] out) {
        return pack(INS_ECC_VERIFY, out, new Fields().put(publicKey).put(data, dataLen)
                .put(signature, signatureLen));
    }

    @Override
    public int SKF_ECCVerify_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_ExtECCEncrypt_Request(byte[] publicKey, byte[] data, int dataLen, byte[] out) {
        return pack(INS_EXT_ECC_ENCRYPT, out, new Fields().put(publicKey).put(data, dataLen));
    }

    @Override
    public int SKF_ExtECCEncrypt_Response(byte[] rec, int[] sw, byte[] cipher, int[] cipherLen) {
        return bytes(rec, sw, cipher, cipherLen);
    }

    @Override
    public int SKF_ECCPrivateDecrypt_Request(int hApp, int hContainer, int signFlag, byte[] cipher, int cipherLen,
                                             byte[] out) {
        return pack(INS_ECC_DECRYPT, out, new Fields().put(hApp).put(hContainer).put(signFlag)
                .put(cipher, cipherLen));
    }

    @Override
    public int SKF_ECCPrivateDecrypt_Response(byte[] rec, int[] sw, byte[] data, int[] dataLen) {
        return bytes(rec, sw, data, dataLen);
    }

    @Override
    public int SKF_SetSymtricKey_Request(int hApp, int hContainer, int algId, byte[] key, int keyLen, byte[] out) {
        return pack(INS_SET_SYM_KEY, out, new Fields().put(hApp).put(hContainer).put(algId).put(key, keyLen));
    }

    @Override
    public int SKF_SetSymtricKey_Response(byte[] rec, int[] sw, int[] hKey) {
        return ints(rec, sw, hKey);
    }

    private int symInit(int ins, int hApp, int hKey, byte[] iv, int ivLen, int padding, byte[] out) {
        return pack(ins, out, new Fields().put(hApp).put(hKey).put(iv, ivLen).put(padding));
    }

    private int symData(int ins, int hApp, int hKey, byte[] data, int dataLen, byte[] out) {
        return pack(ins, out, new Fields().put(hApp).put(hKey).put(data, dataLen));
    }

    @Override
    public int SKF_EncryptInit_Request(int hApp, int hContainer, int hKey, byte[] iv, int ivLen, int padding,
                                       byte[] out) {
        return symInit(INS_ENCRYPT_INIT, hApp, hKey, iv, ivLen, padding, out);
    }

    @Override
    public int SKF_EncryptInit_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_EncryptUpdate_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out) {
        return symData(INS_ENCRYPT_UPDATE, hApp, hKey, data, dataLen, out);
    }

    @Override
    public int SKF_EncryptUpdate_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen) {
        return bytes(rec, sw, result, resultLen);
    }

    @Override
    public int SKF_EncryptFinal_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out) {
        return symData(INS_ENCRYPT_FINAL, hApp, hKey, data, dataLen, out);
    }

    @Override
    public int SKF_EncryptFinal_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen) {
        return bytes(rec, sw, result, resultLen);
    }

    @Override
    public int SKF_DecryptInit_Request(int hApp, int hContainer, int hKey, byte[] iv, int ivLen, int padding,
                                       byte[] out) {
        return symInit(INS_DECRYPT_INIT, hApp, hKey, iv, ivLen, padding, out);
    }

    @Override
    public int SKF_DecryptInit_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DecryptUpdate_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out) {
        return symData(INS_DECRYPT_UPDATE, hApp, hKey, data, dataLen, out);
    }

    @Override
    public int SKF_DecryptUpdate_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen) {
        return bytes(rec, sw, result, resultLen);
    }

    @Override
    public int SKF_DecryptFinal_Request(int hApp, int hContainer, int hKey, byte[] data, int dataLen, byte[] out) {
        return symData(INS_DECRYPT_FINAL, hApp, hKey, data, dataLen, out);
    }

    @Override
    public int SKF_DecryptFinal_Response(byte[] rec, int[] sw, byte[] result, int[] resultLen) {
        return bytes(rec, sw, result, resultLen);
    }

    @Override
    public int SKF_DestroySymtricKey_Request(int hApp, int hContainer, int hKey, byte[] out) {
        return pack(INS_DESTROY_KEY, out, new Fields().put(hApp).put(hKey));
    }

    @Override
    public int SKF_DestroySymtricKey_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DigestInit_Request(int hashAlg, byte[] out) {
        return pack(INS_DIGEST_INIT, out, new Fields().put(hashAlg));
    }

    @Override
    public int SKF_DigestInit_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DigestUpdate_Request(byte[] data, int dataLen, byte[] out) {
        return pack(INS_DIGEST_UPDATE, out, new Fields().put(data, dataLen));
    }

    @Override
    public int SKF_DigestUpdate_Response(byte[] rec, int[] sw) {
        return status(rec, sw);
    }

    @Override
    public int SKF_DigestFinal_Request(byte[] data, int dataLen, byte[] out) {
        return pack(INS_DIGEST_FINAL, out, new Fields().put(data, dataLen));
    }

    @Override
    public int SKF_DigestFinal_Response(byte[] rec, int[] sw, byte[] digest, int[] digestLen) {
        return bytes(rec, sw, digest, digestLen);
    }
}
