package com.c2.mobile.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web pages' temporary storage: values live in memory until the process ends.
 */
public final class C2TempDomainStorageUtil {

    /**
     * ConcurrentHashMap takes no null keys or values, so nulls are handled before every call.
     */
    private static final Map<String, String> ITEMS = new ConcurrentHashMap<>();

    private C2TempDomainStorageUtil() {
    }

    /** The value stored under name, or null. */
    public static Object getItem(String name) {
        // Typed Object, but only strings are ever stored.
        return name == null ? null : ITEMS.get(name);
    }

    /** A null value removes the item. */
    public static void setItem(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            ITEMS.remove(name);
        } else {
            ITEMS.put(name, value);
        }
    }
}
