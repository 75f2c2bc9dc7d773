package app.tables;

import app.crypto.PolyTransform;

/**
 * The twiddle and scaling factors of the transform in PolyTransform, in Montgomery form
 * (BouncyCastle's org.bouncycastle.pqc.crypto.newhope.Precomp). CryptoUtil.forwardNtt (bit
 * reversal, butterflies, scaling) takes the inverse-root tables and CryptoUtil.inverseNtt
 * (scaling, butterflies) the root tables, so that forwardNtt undoes inverseNtt.
 */
public class TransformTables {
    /**
     * Reflection returns the library's own arrays, not copies, so writing into them changes every
     * transform.
     */
    public static final short[] forwardTransformTable = (short[]) PolyTransform.field("Precomp", "OMEGAS_INV_MONTGOMERY");
    /**
     * Both forward tables are inverse tables. Pairing one with a root table breaks the round trip.
     */
    public static final short[] forwardMultiplyTable = (short[]) PolyTransform.field("Precomp", "PSIS_INV_MONTGOMERY");
    public static final short[] inverseMultiplyTable = (short[]) PolyTransform.field("Precomp", "PSIS_BITREV_MONTGOMERY");
    public static final short[] inverseTransformTable = (short[]) PolyTransform.field("Precomp", "OMEGAS_MONTGOMERY");
}
