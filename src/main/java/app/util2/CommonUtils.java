/*
 * Static helpers that share no state. One formats an X448, Ed448, X25519 or Ed25519 public key as
 * a fingerprint line plus hex. Three call a Callable synchronously and map its value to a
 * Completable, Maybe or Single source that they subscribe. The rest copy face quality scores from
 * a map, pack bits and split coefficients with branch-free integer arithmetic, and compare byte
 * arrays without an early exit.
 */
package app.util2;

import cn.lansatec.FaceShape;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Fingerprint;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

import face.FaceAttributeReader;

public class CommonUtils
{

    public static String describePublicKey(String prefix, String indent, AsymmetricKeyParameter publicKey)
    {
        // Output is two lines, each ended by the platform separator: indent, a space, prefix and
        // the bracketed fingerprint, then a fixed four-space "public data:" line in hex.
        StringBuffer sb = new StringBuffer();

        String nl = Strings.lineSeparator();

        byte[] encoded;
        if (publicKey instanceof X448PublicKeyParameters)
        {
            encoded = ((X448PublicKeyParameters)publicKey).getEncoded();
        }
        else if (publicKey instanceof Ed448PublicKeyParameters)
        {
            encoded = ((Ed448PublicKeyParameters)publicKey).getEncoded();
        }
        else if (publicKey instanceof X25519PublicKeyParameters)
        {
            encoded = ((X25519PublicKeyParameters)publicKey).getEncoded();
        }
        else
        {
            // Any other parameter type throws ClassCastException here; a null key passes the cast
            // and fails on getEncoded.
            encoded = ((Ed25519PublicKeyParameters)publicKey).getEncoded();
        }

        sb.append(indent).append(" ").append(prefix).append(" [").append(new Fingerprint(encoded).toString()).append("]").append(nl);
        sb.append("    public data: ").append(Hex.toHexString(encoded)).append(nl);

        return sb.toString();
    }

    // Bit t of c_p is set when the summed distances of the four coefficients stay below 98312
    public static void packSignBits(byte[] c_p, short[] g, short[] h)
    {
        // Zeroing is required because bits are only ORed in; c_p needs 32 bytes and g and h 1024
        // entries, as indices reach t+768 = 1023.
        Arrays.fill(c_p, (byte)0);
        int[] b_u = new int[4];
        for (int t = 0; t < 256; ++t)
        {
            int t_p = t + 0;
            b_u[0] = (((g[t_p]<<3)+0x30010)-(((h[t_p]<<1)+h[t_p+768])*12289));
            b_u[1] = (((g[t_p+256]<<3)+0x30010)-(((h[t_p+256]<<1)+h[t_p+768])*12289));
            b_u[2] = (((g[t_p+512]<<3)+0x30010)-(((h[t_p+512]<<1)+h[t_p+768])*12289));
            b_u[3] = (((g[t+768]<<3)+0x30010)-(h[t+768]*12289));
            // The unsigned shift yields 1 only for a negative difference; t>>>3 picks the byte and
            // t&7 the bit, so t = 10 sets bit 2 of c_p[1].
            c_p[t>>>3] |= (byte)(((reduceModQAbs(b_u[0])+reduceModQAbs(b_u[1])
                    +reduceModQAbs(b_u[2])+reduceModQAbs(b_u[3])-98312)>>>31)<<(t&7));
        }
    }

    public static boolean subscribeCallableAsCompletable(Object callable, Function o, CompletableObserver c)
    {
        // A non-Callable returns false without signalling c, so the caller must subscribe
        // normally; otherwise the result is always true.
        if(callable instanceof Callable)
        {
            Callable callableInstance = (Callable) callable;
            CompletableSource completableSource = null;
            try {
                // A null value skips the mapper and completes c.
                Object value = callableInstance.call();
                if (value != null) {
                    completableSource =
                            (CompletableSource) ObjectHelper.requireNonNull(o.apply(value), "The mapper returned a null CompletableSource");
                }
            }catch (Throwable e){
                // Fatal errors are rethrown; any other failure, including a null mapper result,
                // reaches c through EmptyDisposable.error.
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, c);
                return true;
            }

            if (completableSource == null)
            {
                EmptyDisposable.complete(c);
            }
            else
            {
                // This runs outside the try, so an exception from subscribe propagates to the
                // caller instead of reaching c.
                completableSource.subscribe(c);
            }
            return true;
        }
        return false;
    }

    public static boolean subscribeCallableAsMaybe(Object callable, Function o, Observer observer)
    {
        if(callable instanceof Callable)
        {
            Callable callableInstance = (Callable) callable;
            MaybeSource maybeSource = null;
            try {
                Object value = callableInstance.call();
                if (value != null) {
                    maybeSource =
                            (MaybeSource) ObjectHelper.requireNonNull(o.apply(value), "The mapper returned a null MaybeSource");
                }
            }catch (Throwable e){
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, observer);
                return true;
            }

            if (maybeSource == null)
            {
                EmptyDisposable.complete(observer);
            }
            else
            {
                // MaybeToObservable.create adapts the observer so the Maybe's success, completion
                // or error arrives as Observable signals.
                maybeSource.subscribe(MaybeToObservable.create(observer));
            }
            return true;
        }
        return false;
    }

    public static boolean subscribeCallableAsSingle(Object callable, Function o, Observer observer)
    {
        if(callable instanceof Callable)
        {
            Callable callableInstance = (Callable) callable;
            SingleSource singleSource = null;
            try {
                Object value = callableInstance.call();
                if (value != null) {
                    singleSource =
                            (SingleSource) ObjectHelper.requireNonNull(o.apply(value), "The mapper returned a null SingleSource");
                }
            }catch (Throwable e){
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, observer);
                return true;
            }

            if (singleSource == null)
            {
                EmptyDisposable.complete(observer);
            }
            else
            {
                // SingleToObservable.create delivers the Single's value or error as Observable
                // signals; a null callable result still ends in plain completion.
                singleSource.subscribe(SingleToObservable.create(observer));
            }
            return true;
        }
        return false;
    }


    public static boolean fillFaceQuality(Map map,String p,FaceShape target){

        // A null prefix returns false and leaves target unchanged; otherwise all nineteen
        // attributes are overwritten.
        if(p != null){
            // Each read passes "%s_%s" with p and one quality name, the map and 0.0F.
            target.attr01 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.confidence"}, map, 0.0F);
            target.attr02 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.clarity"}, map, 0.0F);
            target.attr03 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.brightness"}, map, 0.0F);
            target.attr04 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.yaw"}, map, 0.0F);
            target.attr05 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.pitch"}, map, 0.0F);
            target.attr06 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.roll"}, map, 0.0F);
            target.attr07 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.mouthOpening"}, map, 0.0F);
            target.attr08 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.leftEyeOpening"}, map, 0.0F);
            target.attr09 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.rightEyeOpening"}, map, 0.0F);
            target.attr10 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.blackframeglassProb"}, map, 0.0F);
            target.attr11 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.sunglassProb"}, map, 0.0F);
            target.attr12 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.skinScore"}, map, 0.0F);
            target.attr13 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.proceduremask"}, map, 0.0F);
            target.attr14 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion"}, map, 0.0F);
            target.attr15 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion_face"}, map, 0.0F);
            target.attr16 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion_nose"}, map, 0.0F);
            target.attr17 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion_lefteye"}, map, 0.0F);
            target.attr18 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion_righteye"}, map, 0.0F);
            target.attr19 = FaceAttributeReader.readFloat("%s_%s", new Object[]{p, "quality.occlusion_mouth"}, map, 0.0F);
            return true;
        }
        return false;
    }


    // Splits h_s into two rounded halves stored at w_p[w] and w_p[w_p_w]; returns the absolute remainder
    public static int decomposeCoefficient(int[] w_p, int w, int w_p_w, int h_s)
    {
        // h_s * 2730 >> 25 estimates h_s / 12289 (2^25 / 2730 is about 12291); the next line adds
        // one when the remainder exceeds 12288. The product fits an int only for |h_s| below about
        // 786,000.
        int h_s_r = h_s * 2730 >> 25;
        int w_r = (h_s_r - ((12288 - (h_s - h_s_r * 12289)) >> 31));
        // Both halves round up, of w_r and w_r - 1, so they always add up to w_r.
        w_p[w] = (w_r >> 1) + (w_r & 1);
        int w_p_m = w_r - 1;
        w_p[w_p_w] = (w_p_m >> 1) + (w_p_m & 1);
        h_s -= (12289 * (w_p[w] << 1));

        int h_z = h_s >> 31;

        // Example: h_s = 30000 gives quotient 2, remainder 5422, halves 1 and 1, and returns
        // |30000 - 24578| = 5422.
        return (h_s ^ h_z) - h_z;
    }

    // Branch-free absolute distance from xs to a nearby multiple of 98312
    public static int reduceModQAbs(int xs)
    {
        // Example: 0 gives 0; 49156 estimates 0, is corrected to 1 and returns 49156; 100000 gives
        // 2, halved to 1, so |98312 - 100000| = 1688.
        int r = xs * 2730 >> 27;
        // Adds one when xs - 49156 * r exceeds 49155; 49156 is half of 98312, so r counts
        // half-steps.
        r = r - ((49155 - (xs - 49156 * r)) >> 31);
        int x = ((r >> 1) + (r & 1)) * 98312 - xs;
        int sign = x >> 31;
        return (x ^ sign) - sign;
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b)
    {
        // A shorter b returns false after looping over a against itself, so the work still scales
        // with a.length.
        if (b.length < a.length)
        {
            return false == constantTimeEquals(a, a);
        }

  /*
   * How much do a and b differ? A 0 bit says equal, a 1 bit says different.
   */

        int differences = a.length ^ b.length;

        // Only a.length bytes are read; a longer b already fails through the nonzero length XOR.
        // Null arrays throw at the length check.
        for (int i = 0; i != a.length; i++)
        {
            differences |= (a[i] ^ b[i]);
        }

        return differences == 0;
    }
}
