/*
 * Each reader takes a Number through its narrowing conversion. Otherwise it parses the trimmed
 * toString of the value, and it falls back to the default for null or for text that does not
 * parse.
 */
package cn.lansatec.util;

/**
 * Reads the values of the SDK's result maps: a Number or a numeric String, else the default.
 */
public class CwUtils {

    public static int getIntVal(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // The text is parsed as a double and then cast, so "3.9" gives 3 and "1e3" gives 1000;
            // values outside int range saturate at Integer.MAX_VALUE or MIN_VALUE.
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloatVal(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLongVal(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Unlike getIntVal, text with a decimal point or exponent, such as "3.0", fails
            // Long.parseLong and gives the default.
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
