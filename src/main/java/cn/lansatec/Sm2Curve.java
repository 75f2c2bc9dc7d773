/*
 * Loads the SM2 named curve sm2p256v1 through BouncyCastle and turns raw X and Y coordinate bytes
 * into a public key on that curve. curve, basePoint and domain are fixed at construction.
 * getInstance returns one shared instance, built lazily through a nested holder class. toPublicKey
 * uses getCoordinateSize and fitToLength to bring both coordinates to the field's byte width
 * before decoding.
 */
package cn.lansatec;

import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class Sm2Curve {
	public final ECCurve curve;
    public final ECPoint basePoint;
    public final ECDomainParameters domain;

    public static final class SingletonHolder {
        public static final Sm2Curve instance = new Sm2Curve();
    }

    public Sm2Curve() {
        X9ECParameters curveParameters = ECNamedCurveTable.getByName("sm2p256v1");
        curve = curveParameters.getCurve();
        basePoint = curveParameters.getG();
        domain = new ECDomainParameters(curveParameters.getCurve(), curveParameters.getG(),
                curveParameters.getN(), curveParameters.getH(), curveParameters.getSeed());
        ECKeyGenerationParameters generationParameters = new ECKeyGenerationParameters(domain, new SecureRandom());
        ECKeyPairGenerator keyPairGenerator = new ECKeyPairGenerator();
        keyPairGenerator.init(generationParameters);
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs that
     * construction once even when callers arrive concurrently.
     */
    public static Sm2Curve getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * For a 256-bit field, (256 + 7) / 8 = 32; a 257-bit field gives 33.
     */
    public static int getCoordinateSize(ECDomainParameters domain) {
        // Field size rounded up to whole bytes
        return (domain.getCurve().getFieldSize() + 7) / 8;
    }

    /**
     * A longer array keeps its last length bytes, so 33 bytes cut to 32 drops byte 0. A shorter
     * array is left-padded with zeros. An exact match is returned as the same array, not a copy.
     */
    public static byte[]  fitToLength(int length, byte[] array) {
        if (array.length == length) {
            return array;
        } else {
            byte[] result = new byte[length];
            if (array.length > length) {
                System.arraycopy(array, array.length - length, result, 0, length);
            } else {
                System.arraycopy(array, 0, result, length - array.length, array.length);
            }
            return result;
        }
    }

    public ECPublicKeyParameters toPublicKey(byte[] wx, byte[] wy) {
        int coordsize = getCoordinateSize(domain);
        byte[] tx = Sm2Curve.fitToLength(coordsize, wx);
        byte[] ty = Sm2Curve.fitToLength(coordsize, wy);
        // Builds the uncompressed encoding 0x04 followed by X then Y, which is 65 bytes for
        // 32-byte coordinates, and passes it to decodePoint.
        byte[] uncompressed = new byte[tx.length + ty.length + 1];
        uncompressed[0] = 0x04;
        System.arraycopy(tx, 0, uncompressed, 1, tx.length);
        System.arraycopy(ty, 0, uncompressed, tx.length + 1, ty.length);
        ECPoint point = curve.decodePoint(uncompressed);
        return new ECPublicKeyParameters(point, domain);
    }
}
