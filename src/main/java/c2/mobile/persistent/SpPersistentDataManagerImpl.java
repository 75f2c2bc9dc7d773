/*
 * Splits values between two stores. Booleans, ints, longs, floats, doubles and strings go to
 * C2SpManager's SharedPreferences file, while byte arrays, string sets and Parcelables go to a
 * single-process MMKV instance. The constructor must run first because it initializes C2SpManager
 * and, once per process, MMKV. clear and remove act on both stores, contains is true if either
 * store has the key, and getAll reports only the SharedPreferences side.
 */
package c2.mobile.persistent;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import c2.mobile.persistent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;

public class SpPersistentDataManagerImpl implements PersistentDataManager {

    private final MMKV mmkv;

    /**
     * Set by the first constructor so that MMKV.initialize runs once per process.
     */
    private static volatile String rootDir;

    public SpPersistentDataManagerImpl(Context context) {
        C2SpManager.getInstance().initialize(context);
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = MMKV.initialize(context);
        }
        // Uses the same ID as the MMKV backend but passes no mode argument.
        mmkv = MMKV.mmkvWithID("com_c2_mobile_persistent_mmkv");
    }

    /**
     * No-op: this backend has no debug logging.
     */
    @Override
    public void setDebugLog(boolean isDebugLog) {

    }

    public void clear() {
        mmkv.clearAll();
        C2SpManager.getInstance().clear();
    }

    public boolean contains(String key) {
        return C2SpManager.getInstance().contains(key) || mmkv.contains(key);
    }

    @Deprecated
    public Map<String, ?> getAll() {
        return C2SpManager.getInstance().getAll();
    }

    public boolean getBoolean(String key) {
        // A missing key yields false, and a key stored under another type makes SharedPreferences
        // throw ClassCastException.
        return (Boolean) C2SpManager.getInstance().get(key, false);
    }

    @Override
    public void put(String key, boolean value) {
        C2SpManager.getInstance().put(key, value);
    }

    @Nullable
    public byte[] getBytes(String key) {
        return mmkv.decodeBytes(key, new byte[0]);
    }

    public double getDouble(String key) {
        // doubles are stored as strings; a missing key yields 0
        String value = (String) C2SpManager.getInstance().get(key, "");
        // A stored "2.5" returns 2.5, and text that is not a number makes parseDouble throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    public float getFloat(String key) {
        return (Float) C2SpManager.getInstance().get(key, (float) 0);
    }

    public int getInt(String key) {
        return (Integer) C2SpManager.getInstance().get(key, 0);
    }

    public long getLong(String key) {
        return (Long) C2SpManager.getInstance().get(key, (long) 0);
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
        return mmkv.decodeParcelable(key, clz, null);
    }

    @Nullable
    public String getString(String key) {
        // A missing key gives the empty-string default, not null.
        return (String) C2SpManager.getInstance().get(key, "");
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key) {
        return mmkv.decodeStringSet(key);
    }

    @Override
    public void put(String key, int value) {
        C2SpManager.getInstance().put(key, value);
    }

    @Override
    public void put(String key, long value) {
        C2SpManager.getInstance().put(key, value);
    }

    @Override
    public void put(String key, float value) {
        C2SpManager.getInstance().put(key, value);
    }

    @Override
    public void put(String key, double value) {
        // Stored as text, so 0.1 becomes "0.1", which getDouble parses back and getAll shows as a
        // string.
        C2SpManager.getInstance().put(key, String.valueOf(value));
    }

    @Override
    public void put(String key, @Nullable String value) {
        // C2SpManager.put drops a null value, so any earlier value under this key stays.
        C2SpManager.getInstance().put(key, value);
    }

    @Override
    public void put(String key, Set<String> values) {
        mmkv.encode(key, values);
    }

    @Override
    public void put(String key, @Nullable byte[] bytes) {
        mmkv.encode(key, bytes);
    }

    @Override
    public void put(String key, @Nullable Parcelable parcelable) {
        mmkv.encode(key, parcelable);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
        C2SpManager.getInstance().remove(key);
    }
}
