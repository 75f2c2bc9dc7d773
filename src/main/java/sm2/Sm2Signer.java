package sm2;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.signers.DSAEncoding;
import org.bouncycastle.crypto.signers.DSAKCalculator;
import org.bouncycastle.crypto.signers.RandomDSAKCalculator;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

import java.math.BigInteger;

/**
 * SM2 signer whose key, domain, nonce source and digest are set directly by Sm2Util.sign. The
 * digest covers what Sm2Util.sign feeds it: the user-ID hash Z, then the message, as Sm2Util.verify
 * expects.
 */
public class Sm2Signer {
    public final DSAEncoding encoding;
    public ECKeyParameters keyParameters;
    public ECDomainParameters domainParameters;
    public final DSAKCalculator kCalculator = new RandomDSAKCalculator();
    public final Digest digest = new SM3Digest();

    public Sm2Signer(DSAEncoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Signs the digest of what was fed in and resets the digest: r = (e + x1) mod n,
     * s = (1 + d)^-1 (k - r d) mod n, where (x1, y1) = kG.
     */
    public byte[] generateSignature() throws CryptoException {
        byte[] hash = new byte[digest.getDigestSize()];
        // doFinal also resets the digest, so Z and the message must be fed again before the next
        // signature.
        digest.doFinal(hash, 0);
        BigInteger n = domainParameters.getN();
        // The hash is read as an unsigned number.
        BigInteger e = new BigInteger(1, hash);
        // keyParameters must hold a private key; other parameters fail this cast.
        BigInteger d = ((ECPrivateKeyParameters) keyParameters).getD();
        FixedPointCombMultiplier multiplier = new FixedPointCombMultiplier();
        while (true) {
            BigInteger k = kCalculator.nextK();
            // normalize gives the affine coordinates that getAffineXCoord reads.
            ECPoint p = multiplier.multiply(domainParameters.getG(), k).normalize();
            BigInteger r = e.add(p.getAffineXCoord().toBigInteger()).mod(n);
            // SM2 rejects r = 0 and r + k = n; a fresh k is drawn.
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            // An SM2 private key lies in [1, n - 2], so 1 + d has an inverse mod n.
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            // s = 0 is rejected and retried with a fresh k.
            if (s.signum() != 0) {
                try {
                    return encoding.encode(n, r, s);
                } catch (Exception ex) {
                    throw new CryptoException("unable to encode signature: " + ex.getMessage(), ex);
                }
            }
        }
    }
}
