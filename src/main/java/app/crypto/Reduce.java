package app.crypto;

import java.lang.reflect.Method;

/**
 * Modular reductions for q = 12289 that CryptoUtil (app.progresshud) uses: barrett reduces a
 * short, montgomery an int (R = 2^18). These are BouncyCastle's NewHope routines
 * (org.bouncycastle.pqc.crypto.newhope.Reduce), which BouncyCastle keeps package-private.
 */
public class Reduce {
    /**
     * The primitive parameter types must match BouncyCastle's signatures exactly, or the lookup
     * fails when the class loads.
     */
    static final Method BARRETT = PolyTransform.method("Reduce", "barrett", short.class);
    static final Method MONTGOMERY = PolyTransform.method("Reduce", "montgomery", int.class);

    public static short barrett(short value) {
        // invoke boxes value and returns a boxed Short, unboxed here.
        return (Short) PolyTransform.call(BARRETT, value);
    }

    public static short montgomery(int value) {
        return (Short) PolyTransform.call(MONTGOMERY, value);
    }
}
