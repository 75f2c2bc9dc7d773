// Stand-in for the Keyou SSM client SDK (cn.keyou.ssm.client, vendor, not served): digital envelopes
// computed with BouncyCastle. ecbEnvelopeEncrypt: SM4/ECB/PKCS7 under a fresh 128-bit key, the key
// SM2-encrypted (C1C3C2) under the public key. hmac: HMAC-SM3 under a fresh key, the key SM2-encrypted.
package cn.keyou.ssm.client;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;

public class Envelope {
    public byte[] ciphertext;
    public byte[] encryptedKey;
    public byte[] hmac;

    public static Envelope ecbEnvelopeEncrypt(AsymmetricKey key, String cipher, int keyBits, String padding, byte[] data)
            throws Exception {
        byte[] workKey = randomKey(keyBits);
        PaddedBufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        sm4.init(true, new KeyParameter(workKey));
        byte[] out = new byte[sm4.getOutputSize(data.length)];
        int n = sm4.processBytes(data, 0, data.length, out, 0);
        n += sm4.doFinal(out, n);
        Envelope envelope = new Envelope();
        envelope.ciphertext = java.util.Arrays.copyOf(out, n);
        envelope.encryptedKey = sm2Encrypt(key, workKey);
        return envelope;
    }

    public static Envelope hmac(AsymmetricKey key, int keyBits, String digest, String padding, byte[] data)
            throws Exception {
        byte[] macKey = randomKey(keyBits);
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(macKey));
        mac.update(data, 0, data.length);
        Envelope envelope = new Envelope();
        envelope.hmac = new byte[mac.getMacSize()];
        mac.doFinal(envelope.hmac, 0);
        envelope.encryptedKey = sm2Encrypt(key, macKey);
        return envelope;
    }

    static byte[] randomKey(int bits) {
        byte[] key = new byte[bits / 8];
        new SecureRandom().nextBytes(key);
        return key;
    }

    static byte[] sm2Encrypt(AsymmetricKey key, byte[] data) throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        byte[] point = key.publicKey;
        if (point.length == 64) {
            point = new byte[65];
            point[0] = 4;
            System.arraycopy(key.publicKey, 0, point, 1, 64);
        }
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(curve.getCurve().decodePoint(point), domain),
                new SecureRandom()));
        return engine.processBlock(data, 0, data.length);
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getHmac() {
        return hmac;
    }
}
