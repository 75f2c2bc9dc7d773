/*
 * Null-tolerant checks for empty or blank text and for mobile and email formats. Each format check
 * returns false on null.
 */
package com.beltara.gzgzptuser.util;

import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * matches() needs the whole text to fit, so "13800138000" passes but "138001380001" (12
     * digits) and "12800138000" fail.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    private StringUtils() {
    }

    /** null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** null, "" or only blanks. */
    public static boolean isAnyEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** The same as isMobile. */
    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
