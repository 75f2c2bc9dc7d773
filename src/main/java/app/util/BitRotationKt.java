/*
 * Provides static rotations of 8- and 16-bit values: bits shifted out at one end come back in at
 * the other, with the count reduced modulo the bit width.
 */
package app.util;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public class BitRotationKt extends NumbersUtils {


    @SinceKotlin(
            version = "1.6"
    )
    @WasExperimental(
            markerClass = {ExperimentalStdlibApi.class}
    )
    public static final byte rotateLeft(byte value, int bitCount) {
        // Masking with 7 keeps the shift in the range 0..7, so a count of -1 rotates left by 7.
        // For 0x81 rotated by 1 the result is 0x03, because the cast drops the sign-extended high
        // bits.
        int shift = bitCount & 7;
        return (byte)(value << shift | (value & 0xff) >>> 8 - shift);
    }

    @SinceKotlin(
            version = "1.6"
    )
    @WasExperimental(
            markerClass = {ExperimentalStdlibApi.class}
    )
    public static final short rotateLeft(short value, int bitCount) {
        int shift = bitCount & 15;
        // For 0x8001 rotated left by 4, the low 16 bits of the left shift give 0x0010, the
        // unsigned right shift by 12 gives 0x8, and the result is 0x0018.
        return (short)(value << shift | (value & 0xffff) >>> 16 - shift);
    }

    @SinceKotlin(
            version = "1.6"
    )
    @WasExperimental(
            markerClass = {ExperimentalStdlibApi.class}
    )
    public static final byte rotateRight(byte value, int bitCount) {
        int shift = bitCount & 7;
        // Right rotation swaps the two shifts, so 0x81 rotated right by 1 gives 0xC0.
        return (byte)(value << 8 - shift | (value & 0xff) >>> shift);
    }

    @SinceKotlin(
            version = "1.6"
    )
    @WasExperimental(
            markerClass = {ExperimentalStdlibApi.class}
    )
    public static final short rotateRight(short value, int bitCount) {
        int shift = bitCount & 15;
        return (short)(value << 16 - shift | (value & 0xffff) >>> shift);
    }

}
