package androidx.appcompat.widget;

import app.crypto.PolyTransform;

import java.lang.reflect.Method;

/**
 * Modular reductions for q = 12289 the compiler factored out of CryptoUtil (app.progresshud):
 * a is the Barrett reduction of a short, i the Montgomery reduction (R = 2^18) of an int. These
 * are BouncyCastle's NewHope routines (org.bouncycastle.pqc.crypto.newhope.Reduce).
 */
public class i_2 {
    static final Method BARRETT = PolyTransform.method("Reduce", "barrett", short.class);
    static final Method MONTGOMERY = PolyTransform.method("Reduce", "montgomery", int.class);

    public static short a(short value) {
        return (Short) PolyTransform.call(BARRETT, value);
    }

    public static short i(int value) {
        return (Short) PolyTransform.call(MONTGOMERY, value);
    }
}
