/*
 * XORs a 20-round ChaCha keystream, keyed by seed and nonce, into a slice of a byte array.
 */
package app.crypto;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class StreamCipher {
    public static void xorKeystream(byte[] seed, byte[] nonce, byte[] coefficients, int offset, int length) {
        Salsa20Engine gen = new ChaChaEngine(20);
        ParametersWithIV cipherParams = new ParametersWithIV(new KeyParameter(seed), nonce);
        gen.init(true, cipherParams);
        // Output goes back to the same array and offset, so the slice is replaced in place.
        gen.processBytes(coefficients, offset, length, coefficients, offset);
    }
}
