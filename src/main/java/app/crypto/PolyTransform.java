/*
 * Reaches BouncyCastle's package-private NewHope classes through reflection: each class is found
 * by name, its members are opened with setAccessible, and each reflective failure is rethrown as
 * IllegalStateException. The three static lookups run when this class initializes, so a missing
 * class or member stops class loading rather than failing at the first call. transform and
 * multiply then just invoke the cached Method objects.
 */
package app.crypto;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The number-theoretic transform over Z_12289 that CryptoUtil (app.progresshud) applies to
 * 1024-coefficient polynomials: the bit-reversal order, the butterfly pass and the pointwise
 * Montgomery multiply. These are BouncyCastle's NewHope routines
 * (org.bouncycastle.pqc.crypto.newhope.NTT), which BouncyCastle keeps package-private.
 */
public class PolyTransform {
    /**
     * Field.get returns the library's own array reference, not a copy, so writing into it changes
     * the table the library itself uses.
     */
    public static final short[] reorderTable = (short[]) field("NTT", "BitReverseTable");
    static final Method CORE = method("NTT", "core", short[].class, short[].class);
    static final Method MUL = method("NTT", "mulCoefficients", short[].class, short[].class);

    public static void transform(short[] p, short[] table) {
        call(CORE, p, table);
    }

    public static void multiply(short[] p, short[] factors) {
        call(MUL, p, factors);
    }

    static Class<?> newHope(String name) throws ClassNotFoundException {
        return Class.forName("org.bouncycastle.pqc.crypto.newhope." + name);
    }

    public static Object field(String className, String name) {
        try {
            Field field = newHope(className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Method method(String className, String name, Class<?>... parameters) {
        try {
            Method method = newHope(className).getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static targets take a null receiver. An exception thrown inside the target arrives as
     * InvocationTargetException, which is a ReflectiveOperationException, so it is wrapped too.
     */
    public static Object call(Method method, Object... arguments) {
        try {
            return method.invoke(null, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
