/*
 * Wraps one SharedPreferences file named "c2base" behind a singleton with untyped get and put.
 * initialize must run before the other calls have any effect. Until then each method skips the
 * store: get returns the default, contains returns false and getAll returns null. get and put pick
 * the typed accessor from the runtime class of the default or the value. Every edit is finished
 * through EditorApplier, which calls apply reflectively and falls back to commit.
 */
package c2.mobile.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class C2SpManager {

    /**
     * Null until initialize runs; every method checks it before touching storage.
     */
    private SharedPreferences preferences;

    private C2SpManager() {
    }

    public static C2SpManager getInstance() throws RuntimeException {
        return C2SpManagerHolder.INSTANCE;
    }

    /**
     * Each call replaces the reference, and any context opens the same named file.
     */
    public void initialize(Context context) {
        preferences = context.getSharedPreferences("c2base", Context.MODE_PRIVATE);
    }

    public void clear() {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            EditorApplier.applyOrCommit(editor);
        }
    }

    public boolean contains(String key) {
        boolean value = false;
        if (preferences != null) {
            value = preferences.contains(key);
        }
        return value;
    }

    /**
     * The class of defaultValue picks the getter, so get("n", 0) boxes to Integer and reads
     * getInt. A default of any other type, or null, is returned without a read. If the stored
     * value has a different type from the default, SharedPreferences throws ClassCastException.
     */
    public Object get(String key, Object defaultValue) {
        if (preferences != null) {
            if (defaultValue instanceof String) {
                return preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return preferences.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return preferences.getLong(key, (Long) defaultValue);
            }
        }
        return defaultValue;
    }

    public Map<String, ?> getAll() {
        Map<String, ?> value = null;
        if (preferences != null) {
            value = preferences.getAll();
        }
        return value;
    }

    /**
     * A null value is ignored and does not remove the key. Types outside the five handled ones are
     * stored through toString, so a Double 1.5 is written as the string "1.5".
     */
    public void put(String key, Object object) {
        if (preferences != null && object != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            EditorApplier.applyOrCommit(editor);
        }
    }

    public void remove(String key) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            EditorApplier.applyOrCommit(editor);
        }
    }

    /**
     * Looks up Editor.apply once at class load. If the lookup fails, applyMethod stays null and
     * every edit uses commit.
     */
    static class EditorApplier {
        private static final Method applyMethod;

        static {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            applyMethod = method;
        }

        /**
         * commit runs only when apply is unavailable or its reflective call throws
         * IllegalAccessException or InvocationTargetException.
         */
        static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    private static class C2SpManagerHolder {
        private static final C2SpManager INSTANCE = new C2SpManager();
    }
}
