/*
 * Checks the SM2 signing and encryption helpers using a fixed private key and the 64-byte public
 * key derived from it. Signatures are cross-checked in both directions against Bouncy Castle's own
 * SM2Signer on the sm2p256v1 curve, so the helper must match the library's plain r-and-s encoding
 * and its default signer settings. The file also checks an SM3 digest against a fixed expected
 * value.
 */
package cn.lansatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Sm2UtilTest {
    final byte[] privateKey = Hex.decode("1288a46d5fe9a39eae6e1ae509afd29aa4bf27d1def1609e3e982b3761468b6a");
    final byte[] publicKey = Sm2Util.derivePublicKey(privateKey);

    @Test
    public void aSignatureVerifiesForItsMessageOnly() throws Exception {
        byte[] message = "考生 2026 录取确认".getBytes(StandardCharsets.UTF_8);
        byte[] signature = Sm2Util.sign(privateKey, message);

        // Plain encoding stores r and s as 32 bytes each, which makes 64 bytes in all.
        assertEquals(64, signature.length);
        assertTrue(Sm2Util.verify(publicKey, message, signature));
        // Changing one digit of the message must make the same signature fail.
        assertFalse(Sm2Util.verify(publicKey, "考生 2027 录取确认".getBytes(StandardCharsets.UTF_8), signature));
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN());
        SM2Signer standard = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // The 64-byte public key is read as two unsigned 32-byte halves, x and then y, to build
        // the curve point.
        standard.init(false, new ECPublicKeyParameters(sm2.getCurve().createPoint(new BigInteger(1, Arrays.copyOf(publicKey, 32)),
                new BigInteger(1, Arrays.copyOfRange(publicKey, 32, 64))), domain));
        standard.update(message, 0, message.length);
        assertTrue(standard.verifySignature(signature));
        // Signing with the library and verifying with the helper checks the other direction.
        standard.init(true, new ECPrivateKeyParameters(new BigInteger(1, privateKey), domain));
        standard.update(message, 0, message.length);
        assertTrue(Sm2Util.verify(publicKey, message, standard.generateSignature()));
    }

    @Test
    public void whatIsSealedForThePublicKeyOpensWithThePrivateKey() {
        byte[] secret = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] sealed = Hex.decode(Sm2Util.encryptWithPublicKeyHex(Hex.toHexString(publicKey), secret));

        // The first byte of the sealed output is dropped before decrypt, which takes the
        // ciphertext without that byte.
        assertArrayEquals(secret, Sm2Util.decrypt(privateKey, Arrays.copyOfRange(sealed, 1, sealed.length)));
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(Sm3Util.digest("abc".getBytes(StandardCharsets.US_ASCII))));
    }
}
