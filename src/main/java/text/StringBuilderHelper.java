package text;

/**
 * String-building helper the compiler factored out: appends a number and a closing character and
 * returns the text.
 */
public class StringBuilderHelper {

    public static String appendAndToString(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
