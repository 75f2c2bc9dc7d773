/*
 * Provides SM2 operations over the curve held by Sm2Curve: deriving a raw public key,
 * range-checking private keys, signing, verifying, encrypting and decrypting. Raw-key methods
 * build BouncyCastle parameters straight from big-endian bytes or hex coordinates, while the X.509
 * and PKCS#8 methods go through a JCA KeyFactory first. sign and verify share getZ and the same
 * fixed default user ID, so a signature from sign checks out in verify with the matching public
 * key. encryptWithPublicKeyBytes strips the leading 0x04 of the ciphertext point and decrypt
 * restores it, so those two work as a pair.
 */
package cn.lansatec;

import android.text.TextUtils;

import sm2.Sm2Signer;
import cn.lansatec.util.Base64Util;
import cn.lansatec.util.LoggerUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM2 helpers: public key derivation, encryption, decryption and signing.
 */
public class Sm2Util {
    /**
     * Ciphertext layout used by decrypt and encryptWithPublicKeyBytes: point C1, then the masked
     * data C2, then the SM3 tag C3.
     */
    public static final SM2Engine.Mode cipherMode = SM2Engine.Mode.C1C2C3;

    /**
     * Computes Q = d·G with d read as an unsigned big-endian integer. The uncompressed encoding is
     * 0x04 followed by X and Y, so a 65-byte result loses its first byte to give 64 bytes of X||Y,
     * and any other length is returned unchanged. The scalar is not range-checked here;
     * isValidPrivateKey does that.
     */
    public static byte[] derivePublicKey(byte[] privateKey) {
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        Objects.requireNonNull(sm2Curve);
        BigInteger d = new BigInteger(1, privateKey);
        FixedPointCombMultiplier positionMultiplier = new FixedPointCombMultiplier();
        byte[] point = positionMultiplier.multiply(sm2Curve.basePoint, d).getEncoded(false);
        if (point.length == 65) {
            return ByteUtils.subArray(point, 1, point.length);
        }
        return point;
    }

    /**
     * Accepts d only when 1 <= d < n, the curve order; the bytes are read as unsigned, so a set
     * high bit does not make d negative.
     */
    public static boolean isValidPrivateKey(byte[] privateKey) {
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        Objects.requireNonNull(sm2Curve);
        BigInteger d = new BigInteger(1, privateKey);
        BigInteger n = sm2Curve.domain.getN();
        return d.compareTo(BigInteger.ONE) >= 0 && d.compareTo(n) < 0;
    }

    /**
     * Expects ciphertext without its leading point-format byte, as encryptWithPublicKeyBytes
     * produces it. An empty array comes back for a null or empty key, for empty ciphertext and
     * when the engine rejects the data, so the result alone does not tell failure from empty
     * input.
     */
    public static byte[] decrypt(byte[] privateKey, byte[] cipherText) {
        if (privateKey == null || privateKey.length == 0) {
            return new byte[0];
        }
        if (cipherText.length == 0) {
            return new byte[0];
        }
        // Puts back the 0x04 uncompressed-point marker in front of C1, which the engine needs in
        // order to decode the point.
        byte[] c = ByteUtils.concatenate(new byte[]{0x04}, cipherText);
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        Objects.requireNonNull(sm2Curve);
        BigInteger d = new BigInteger(1, privateKey);
        ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(d, sm2Curve.domain);
        SM2Engine engine = new SM2Engine(cipherMode);
        engine.init(false, ecPrivateKeyParameters);
        try {
            return engine.processBlock(c, 0, c.length);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Checks a plain r||s signature. The key may be 64 raw bytes or 65 bytes starting with 0x04,
     * and the signature must split into two integers of the order's byte length. It recomputes e =
     * SM3(Z || message) and x1 from s·G + t·Q with t = (r + s) mod n. It accepts only if (e + x1)
     * mod n equals r.
     */
    public static boolean verify(byte[] publicKey, byte[] message, byte[] signature) {
        if (publicKey == null || message == null || signature == null) {
            return false;
        }
        byte[] key = publicKey;
        if (key.length == 65 && key[0] == 0x04) {
            key = ByteUtils.subArray(key, 1, key.length);
        }
        if (key.length != 64) {
            return false;
        }
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        Objects.requireNonNull(sm2Curve);
        BigInteger n = sm2Curve.domain.getN();
        try {
            BigInteger[] rs = new PlainDSAEncoding().decode(n, signature);
            BigInteger r = rs[0];
            BigInteger s = rs[1];
            // Both halves must lie in [1, n-1]; values outside that range cannot come from a valid
            // signature.
            if (r.compareTo(BigInteger.ONE) < 0 || r.compareTo(n) >= 0
                    || s.compareTo(BigInteger.ONE) < 0 || s.compareTo(n) >= 0) {
                return false;
            }
            ECPublicKeyParameters pub = sm2Curve.toPublicKey(
                    ByteUtils.subArray(key, 0, 32), ByteUtils.subArray(key, 32, 64));

            SM3Digest digest = new SM3Digest();
            // Uses the same fixed default user ID constant as sign, so both sides derive the same
            // Z for the same public key.
            byte[] z = getZ(Hex.decodeStrict("31323334353637383132333435363738"), pub.getQ(), sm2Curve.domain);
            digest.update(z, 0, z.length);
            digest.update(message, 0, message.length);
            byte[] hash = new byte[digest.getDigestSize()];
            digest.doFinal(hash, 0);
            BigInteger e = new BigInteger(1, hash);

            // t = 0 would remove the public key term from the point sum, so that case is rejected.
            BigInteger t = r.add(s).mod(n);
            if (t.signum() == 0) {
                return false;
            }
            ECPoint x1y1 = ECAlgorithms.sumOfTwoMultiplies(sm2Curve.domain.getG(), s, pub.getQ(), t).normalize();
            if (x1y1.isInfinity()) {
                return false;
            }
            BigInteger expectedR = e.add(x1y1.getAffineXCoord().toBigInteger()).mod(n);
            return expectedR.equals(r);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * Signs with the private scalar and returns r||s in the plain fixed-length form that verify
     * decodes. It sets the Sm2Signer fields directly instead of calling an init method, then feeds
     * Z and the message into the signer's digest before generating. A CryptoException yields an
     * empty array.
     */
    public static byte[] sign(byte[] privateKey, byte[] message) {
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        Objects.requireNonNull(sm2Curve);
        BigInteger d = new BigInteger(1, privateKey);
        ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(d, sm2Curve.domain);
        Sm2Signer signer = new Sm2Signer(new PlainDSAEncoding());
        CipherParameters param = ecPrivateKeyParameters;
        byte[] userID;
        // An attached user ID replaces the default. Its length must stay below 8192 bytes because
        // getZ stores the bit length in two bytes, and 8192 × 8 = 65536 does not fit.
        if (param instanceof ParametersWithID) {
            ParametersWithID withId = (ParametersWithID) param;
            param = withId.getParameters();
            userID = withId.getID();
            if (withId.getID().length >= 8192) {
                throw new IllegalArgumentException("SM2 user ID must be less than 2^16 bits long");
            }
        } else {
            // With no attached ID, the fixed default ID constant is used, the same one verify
            // hashes.
            userID = Hex.decodeStrict("31323334353637383132333435363738");
        }

        ECKeyParameters baseParam;
        // The random source for the per-signature nonce comes from the parameters when supplied,
        // otherwise from CryptoServicesRegistrar; the nonce calculator is bounded by the order n.
        if (param instanceof ParametersWithRandom) {
            ParametersWithRandom rParam = (ParametersWithRandom) param;
            signer.keyParameters = baseParam = (ECKeyParameters) rParam.getParameters();
            signer.domainParameters = baseParam.getParameters();
            signer.kCalculator.init(signer.domainParameters.getN(), rParam.getRandom());
        } else {
            signer.keyParameters = baseParam = (ECKeyParameters) param;
            signer.domainParameters = baseParam.getParameters();
            signer.kCalculator.init(signer.domainParameters.getN(), CryptoServicesRegistrar.getSecureRandom());
        }

        // the public point is computed for the Z value
        FixedPointCombMultiplier m = new FixedPointCombMultiplier();
        ECPoint pubPoint = m.multiply(signer.domainParameters.getG(), ((ECPrivateKeyParameters) signer.keyParameters).getD()).normalize();

        byte[] z = getZ(userID, pubPoint, signer.domainParameters);
        // Z must enter the digest before the message so the hash matches verify's e = SM3(Z ||
        // message).
        signer.digest.update(z, 0, z.length);
        signer.digest.update(message, 0, message.length);
        try {
            return signer.generateSignature();
        } catch (CryptoException ex) {
            return new byte[0];
        }
    }

    /**
     * Computes Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA), where ENTL is the ID length
     * in bits as two big-endian bytes; a 16-byte ID gives len = 128, written as 0x00 0x80. Field
     * elements encode at a fixed width, so each coordinate adds the same number of bytes.
     */
    private static byte[] getZ(byte[] userID, ECPoint publicPoint, ECDomainParameters domain) {
        SM3Digest digest = new SM3Digest();
        int len = userID.length * 8;
        digest.update((byte) (len >> 8 & 0xFF));
        digest.update((byte) (len & 0xFF));
        digest.update(userID, 0, userID.length);
        // Affine coordinates can be read only from normalized points; BouncyCastle throws
        // otherwise.
        ECPoint p = publicPoint.normalize();
        ECPoint g = domain.getG().normalize();
        byte[][] parts = {domain.getCurve().getA().getEncoded(), domain.getCurve().getB().getEncoded(),
                g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                p.getAffineXCoord().getEncoded(), p.getAffineYCoord().getEncoded()};
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        byte[] z = new byte[digest.getDigestSize()];
        digest.doFinal(z, 0);
        return z;
    }

    /**
     * Throws on construction so the class is used only through its static methods.
     */
    public Sm2Util() {
        throw new UnsupportedOperationException("util class cant be instantiation");
    }

    /**
     * sm2 encrypt data with public key
     *
     * @param publicKey Base64 encoded X.509 public key
     * @param data      data to encrypt
     * @return Base64 ciphertext, or null on failure
     */
    public static String encryptWithX509Base64(String publicKey, byte[] data) {
        String algorithm = "EC";
        try {
            // Security.addProvider makes no change when a provider of that name is already
            // installed, so repeated calls do not stack providers.
            Security.addProvider(new BouncyCastleProvider());
            byte[] baseKey = Base64.decode(publicKey);
            KeyFactory keyFact = KeyFactory.getInstance(algorithm, new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(baseKey);
            LoggerUtil.i("获取转换后的公钥");
            PublicKey userKey = keyFact.generatePublic(keySpec);
            LoggerUtil.i("开始加密");

            ParametersWithRandom pwr = new ParametersWithRandom(ECUtil.generatePublicKeyParameter(userKey), new SecureRandom());
            // Built with the no-argument constructor, so the ciphertext order is the library
            // default; the Base64 output keeps C1 with its leading 0x04 byte.
            SM2Engine sm2Engine = new SM2Engine();
            sm2Engine.init(true, pwr);
            byte[] resBytes = sm2Engine.processBlock(data, 0, data.length);
            return org.bouncycastle.util.encoders.Base64.toBase64String(resBytes);
        } catch (Exception e) {
            LoggerUtil.e("加密失败{}", e.getMessage());
        }

        return null;

    }

    /**
     * sm2 encrypt data with public key
     *
     * @param publicKey hex encoded X.509 public key
     * @param data      text to encrypt
     * @return Base64 ciphertext, or null on failure
     */
    public static String encryptWithX509Hex(String publicKey, String data) {
        String algorithm = "EC";
        try {
            Security.addProvider(new BouncyCastleProvider());
            // Only the key encoding differs from encryptWithX509Base64: the key is hex here, while
            // the ciphertext still comes back as Base64.
            byte[] baseKey = Hex.decode(publicKey);
            KeyFactory keyFact = KeyFactory.getInstance(algorithm, new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(baseKey);
            LoggerUtil.i("获取转换后的公钥");
            PublicKey userKey = keyFact.generatePublic(keySpec);
            LoggerUtil.i("开始加密");

            ParametersWithRandom pwr = new ParametersWithRandom(ECUtil.generatePublicKeyParameter(userKey), new SecureRandom());
            SM2Engine sm2Engine = new SM2Engine();
            sm2Engine.init(true, pwr);
            byte[] resBytes = sm2Engine.processBlock(data.getBytes(), 0, data.getBytes().length);
            return org.bouncycastle.util.encoders.Base64.toBase64String(resBytes);
        } catch (Exception e) {
            LoggerUtil.e("加密失败{}", e.getMessage());
        }
        return null;
    }

    /**
     * sm2使用私钥解密
     *
     * @param privateKey 私钥字符串
     * @param data       需要解密的数据
     * @return 解密后的文本，失败时返回null
     */
    public static String decryptWithPrivateKey(String privateKey, String data) {
        try {
            String algorithm = "EC";
            String providerName = "BC";
            LoggerUtil.i("私钥转换");

            // Expects a Base64 PKCS#8 key. The factory is looked up by the name BC, so a provider
            // of that name must already be installed; otherwise the exception ends in a null
            // result.
            byte[] encodedPriKey = Base64.decode(privateKey);
            EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encodedPriKey);
            KeyFactory kf = KeyFactory.getInstance(algorithm, providerName);
            PrivateKey priKey = kf.generatePrivate(keySpec);

            LoggerUtil.i("sm2开始解密");

            // The cast needs the provider to return its own EC private key type; any other type
            // throws ClassCastException, which is caught below.
            AsymmetricKeyParameter sm2Parameter = ECUtil.generatePrivateKeyParameter((BCECPrivateKey) priKey);
            SM2Engine sm2Engine = new SM2Engine();
            sm2Engine.init(false, sm2Parameter);
            byte[] resData = Base64.decode(data);
            byte[] normalData = sm2Engine.processBlock(resData, 0, resData.length);
            // Plaintext bytes become text in the platform default charset.
            return new String(normalData);
        } catch (Exception e) {
            LoggerUtil.e("sm2解密失败{}", e.getMessage());
        }

        return null;
    }

    /**
     * 使用xy坐标加密
     *
     * @param x      公钥x坐标（hex）
     * @param y      公钥y坐标（hex）
     * @param source 需要加密的数据
     * @return 如x或y为空，返回null
     */
    public static String encryptWithXY(String x, String y, byte[] source) {
        // Both coordinates are required; empty or null input returns null before any key is built.
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
            return null;
        }
        Sm2Curve eCCurve = Sm2Curve.getInstance();
        ECPublicKeyParameters publicKeyParameters = eCCurve.toPublicKey(ByteUtils.fromHexString(x), ByteUtils.fromHexString(y));

        SM2Engine sm2Engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        ParametersWithRandom pwr = new ParametersWithRandom(publicKeyParameters, new SecureRandom());
        sm2Engine.init(true, pwr);
        try {
            byte[] cipherData = sm2Engine.processBlock(source, 0, source.length);
            String encfindDataEncryptToB64 = Base64Util.encode(cipherData, 2);
            return encfindDataEncryptToB64;
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptWithPublicKeyHex(String publicKey, byte[] source) {

        // A 130-character key is 65 bytes, the 0x04 prefix plus X and Y, so its first two
        // characters are dropped. A 128-character key is used as it is. Anything shorter than 128
        // characters makes substring throw.
        if (publicKey.length() == 130) {
            publicKey = publicKey.substring(2);
        }

        String pubX = publicKey.substring(0, 64);
        String pubY = publicKey.substring(64,128);

        String encPin = encryptWithXY(pubX, pubY, source);
        if (!TextUtils.isEmpty(encPin)) {
            // Re-encodes the Base64 result as hex, so the returned ciphertext still starts with
            // the full C1 point.
            byte[] pinC1C2C3 = Base64Util.decode(encPin);
            return org.bouncycastle.util.encoders.Hex.toHexString(pinC1C2C3);
        }
        return null;
    }

    /**
     * Returns an empty string, not null, for a missing coordinate, for a null or empty source and
     * on encryption failure.
     */
    public static String encryptWithPublicKeyBytes(byte[] pubX, byte[] pubY, byte[] source) {
        if (pubX == null || pubY == null || source == null || source.length == 0) {
            return "";
        }
        byte[] copy = new byte[source.length];
        System.arraycopy(source, 0, copy, 0, source.length);
        Sm2Curve sm2Curve = Sm2Curve.getInstance();
        ECPublicKeyParameters publicKeyParameter = sm2Curve.toPublicKey(pubX, pubY);

        SM2Engine sm2Engine = new SM2Engine(cipherMode);
        ParametersWithRandom pwr = new ParametersWithRandom(publicKeyParameter, new SecureRandom());
        sm2Engine.init(true, pwr);
        try {
            byte[] cipherData = sm2Engine.processBlock(copy, 0, copy.length);
            // Drops the first byte, the 0x04 marker of C1, leaving X||Y||C2||C3; decrypt prepends
            // it again.
            return Base64Util.encode(ByteUtils.subArray(cipherData, 1), 2);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }
        return "";
    }
}
