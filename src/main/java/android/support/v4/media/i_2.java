package android.support.v4.media;

/**
 * String-building helper the compiler factored out: a StringBuilder started with the given text.
 */
public class i_2 {

    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
