/*
 * Sends every storage call to one process-wide PersistentDataManager chosen by the first
 * initialize call. Either initialize overload stores the backend in a static field and sets the
 * init flag. Later calls to either overload are ignored, so the first backend stays in place.
 * getInstance returns the lazily built singleton only after initialization and throws
 * IllegalStateException before it. Each instance method forwards unchanged to the stored backend.
 */
package c2.mobile.persistent;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * 持久化管理提供者
 */
public final class C2PersistentLoader implements PersistentDataManager {

    /**
     * Written after mStorage is assigned and volatile, so a thread that reads true also sees the
     * backend stored by initialize.
     */
    private static volatile boolean isInit = false;

    private static PersistentDataManager mStorage;

    private C2PersistentLoader() {
    }

    /**
     * Throwing here keeps callers from getting an instance whose forwarding methods would use a
     * null backend.
     */
    public static C2PersistentLoader getInstance() throws RuntimeException {
        if (isInit) {
            return C2PersistentLoaderHolder.INSTANCE;
        }
        throw new IllegalStateException("You should call C2PersistentLoader.initialize() first.");
    }

    public static void initialize(Context context) {
        if (!isInit) {
            // The default backend is the SharedPreferences/MMKV split built from this context.
            mStorage = new SpPersistentDataManagerImpl(context);
            isInit = true;
        }
    }

    /**
     * Lets callers supply their own backend, such as MMKVPersistentDataManagerImpl, instead of the
     * default one.
     */
    public static void initialize(PersistentDataManager storage) {
        if (!isInit) {
            mStorage = storage;
            isInit = true;
        }
    }

    public void clear() {
        mStorage.clear();
    }

    public boolean contains(String key) {
        return mStorage.contains(key);
    }

    @Deprecated
    public Map<String, ?> getAll() {
        return mStorage.getAll();
    }

    public boolean getBoolean(String key) {
        return mStorage.getBoolean(key);
    }

    @Override
    public void put(String key, boolean value) {
        mStorage.put(key, value);
    }

    @Nullable
    public byte[] getBytes(String key) {
        return mStorage.getBytes(key);
    }

    public double getDouble(String key) {
        return mStorage.getDouble(key);
    }

    public float getFloat(String key) {
        return mStorage.getFloat(key);
    }

    public int getInt(String key) {
        return mStorage.getInt(key);
    }

    public long getLong(String key) {
        return mStorage.getLong(key);
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
        return mStorage.getParcelable(key, clz);
    }

    @Nullable
    public String getString(String key) {
        return mStorage.getString(key);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key) {
        return mStorage.getStringSet(key);
    }

    @Override
    public void put(String key, int value) {
        mStorage.put(key, value);
    }

    @Override
    public void put(String key, long value) {
        mStorage.put(key, value);
    }

    @Override
    public void put(String key, float value) {
        mStorage.put(key, value);
    }

    @Override
    public void put(String key, double value) {
        mStorage.put(key, value);
    }

    @Override
    public void put(String key, @Nullable String value) {
        mStorage.put(key, value);
    }

    @Override
    public void put(String key, Set<String> values) {
        mStorage.put(key, values);
    }

    @Override
    public void put(String key, @Nullable byte[] bytes) {
        mStorage.put(key, bytes);
    }

    @Override
    public void put(String key, @Nullable Parcelable parcelable) {
        mStorage.put(key, parcelable);
    }

    public void remove(String key) {
        mStorage.remove(key);
    }


    @Override
    public void setDebugLog(boolean isDebugLog) {
        mStorage.setDebugLog(isDebugLog);
    }

    /**
     * The holder class, and so INSTANCE, is loaded on first access, which happens only inside
     * getInstance after the flag check.
     */
    private static class C2PersistentLoaderHolder {
        private static final C2PersistentLoader INSTANCE = new C2PersistentLoader();
    }
}
