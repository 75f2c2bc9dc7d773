package app.progresshud;

import android.content.Context;

import app.crypto.PolyTransform;
import app.crypto.Reduce;
import app.crypto.StreamCipher;
import app.tables.TransformTables;

import org.bouncycastle.util.Pack;

public class CryptoUtil {
	/**
	 * Reorders p by the permutation table, then runs the transform pass and
	 * the multiply pass with the forward tables.
	 */
	public static void forwardNtt(short[] p) {
		// Swapping only when i < j handles each pair once; swapping again at j would undo it.
		for (int i = 0; i < 1024; ++i) {
			int j = PolyTransform.reorderTable[i];
			if (i < j) {
				short tmp = p[i];
				p[i] = p[j];
				p[j] = tmp;
			}
		}
		PolyTransform.transform(p, TransformTables.forwardTransformTable);
		PolyTransform.multiply(p, TransformTables.forwardMultiplyTable);
	}

	/**
	 * Runs the multiply pass and the transform pass with the inverse tables.
	 */
	public static void inverseNtt(short[] p) {
		PolyTransform.multiply(p, TransformTables.inverseMultiplyTable);
		PolyTransform.transform(p, TransformTables.inverseTransformTable);
	}

	/**
	 * Adds the coefficients of a and b pairwise into c, reducing each sum.
	 */
	public static void addPolynomials(short[] a, short[] b, short[] c) {
		for (int i = 0; i < 1024; i++) {
			c[i] = Reduce.barrett((short) (a[i] + b[i]));
		}
	}

	/**
	 * Multiplies the coefficients of a and b pairwise into c; each
	 * coefficient of b is first multiplied by 3186 and reduced.
	 */
	public static void multiplyPolynomials(short[] a, short[] b, short[] c) {
		for (int i = 0; i < 1024; i++) {
			// Masking reads the shorts as unsigned 16-bit values.
			int ai = (a[i] & 0xffff);
			int bi = (b[i] & 0xffff);
			int bRev = Reduce.montgomery(bi * 3186);
			c[i] = Reduce.montgomery(ai * (bRev & 0xffff));
		}
	}

	public static float density = 0;

	public static int dpToPx(float dp, Context context) {
		// Density is cached statically from the first context, with 0 meaning unset; later
		// contexts are ignored.
		if (density == 0) {
			density = context.getResources().getDisplayMetrics().density;
		}
		// Truncates toward zero, e.g. 3dp at density 2.75 gives 8.25, so 8px.
		return (int) (dp * density);
	}

	public static void packCoefficients(byte[] destination, short[] coefficients) {
		// Four 14-bit values fill seven bytes, so 1024 coefficients need 1792 destination bytes.
		for (int src = 0, dest = 0; src < 1024; src += 4, dest += 7) {
			short value0 = toCentered(coefficients[src + 0]);
			short value1 = toCentered(coefficients[src + 1]);
			short value2 = toCentered(coefficients[src + 2]);
			short value3 = toCentered(coefficients[src + 3]);

			// Byte 0:  value0 (0:8)
			// Byte 1:  value0 (8:14) value1 (0:2)
			// Byte 2:  value1 (2:10)
			// Byte 3:  value1 (10:14) value2 (0:4)
			// Byte 4:  value2 (4:12)
			// Byte 5:  value2 (12:14) value3 (0:6)
			// Byte 6:  value3 (6:14)

			destination[dest + 0] = (byte) value0;
			// The byte cast keeps only the low 8 bits, so bits shifted past bit 7 drop out.
			destination[dest + 1] = (byte) ((value0 >> 8) | (value1 << 6));
			destination[dest + 2] = (byte) (value1 >> 2);
			destination[dest + 3] = (byte) ((value1 >> 10) | (value2 << 4));
			destination[dest + 4] = (byte) (value2 >> 4);
			destination[dest + 5] = (byte) ((value2 >> 12) | (value3 << 2));
			destination[dest + 6] = (byte) (value3 >> 6);
		}
	}

	public static short toCentered(short v) {
		v = Reduce.barrett(v);
		int x = v - 12289;
		// x >> 31 is all ones only for negative x, so 12289 is added back just then. For example,
		// 5 gives 5 and 12300 gives 11.
		x += (x >> 31) & 12289;
		return (short) x;
	}

	public static void unpackCoefficients(short[] coefficients, byte[] array) {
		// Reads 1792 bytes, seven for every four coefficients.
		for (int src = 0, dest = 0; dest < 1024; src += 7, dest += 4) {
			int input0 = array[src + 0] & 0xff;
			int input1 = array[src + 1] & 0xff;
			int input2 = array[src + 2] & 0xff;
			int input3 = array[src + 3] & 0xff;
			int input4 = array[src + 4] & 0xff;
			int input5 = array[src + 5] & 0xff;
			int input6 = array[src + 6] & 0xff;

			// Byte 0:  value0 (0:8)
			// Byte 1:  value0 (8:14) value1 (0:2)
			// Byte 2:  value1 (2:10)
			// Byte 3:  value1 (10:14) value2 (0:4)
			// Byte 4:  value2 (4:12)
			// Byte 5:  value2 (12:14) value3 (0:6)
			// Byte 6:  value3 (6:14)

			coefficients[dest + 0] = (short) (input0 | ((input1 & 0x3f) << 8));
			coefficients[dest + 1] = (short) ((input1 >>> 6) | (input2 << 2) | ((input3 & 0xf) << 10));
			coefficients[dest + 2] = (short) ((input3 >>> 4) | (input4 << 4) | ((input5 & 0x3) << 12));
			coefficients[dest + 3] = (short) ((input5 >>> 2) | (input6 << 6));
		}
	}

	/**
	 * Fills p from the ChaCha keystream of seed: each coefficient is 12289
	 * plus the set-bit counts of bytes 0 and 3 of one big-endian word,
	 * minus those of bytes 1 and 2.
	 */
	public static void sampleCoefficients(short[] p, byte[] seed, byte nonce) {
		// The nonce byte goes in the first of eight IV bytes, and the rest stay zero.
		byte[] nonces = new byte[8];
		nonces[0] = nonce;
		byte[] bytes = new byte[4 * 1024];
		// Zero bytes XORed with the keystream leave exactly the keystream.
		StreamCipher.xorKeystream(seed, nonces, bytes, 0, bytes.length);

		for (int i = 0; i < 1024; ++i) {
			int last = Pack.bigEndianToInt(bytes, 4 * i);
			int result = 0;
			for (int j = 0; j < 8; j++) {
				// This adds each bit of every byte into its own 8-bit lane. The maximum is 8, so
				// no lane carries into the next.
				result += (last >> j) & 0x01010101;
			}

			// With a big-endian read, b counts byte 3 and e counts byte 0.
			int b = (result >>> 0) & 0xff;
			int c = (result >>> 8) & 0xff;
			int d = (result >>> 16) & 0xff;
			int e = (result >>> 24) & 0xff;

			// The result stays within 12289 ± 16, e.g. counts 8, 0, 0, 8 give 12305.
			p[i] = (short) (12289 + b + e - c - d);
		}
	}
}
