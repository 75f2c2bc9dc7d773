/*
 * Declares the storage contract shared by the loader and both backends. It has a typed get and a
 * put overload for each value type, all keyed by string, plus clear, contains, remove, the
 * deprecated getAll and a debug-log switch.
 */
package c2.mobile.persistent;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

public interface PersistentDataManager {

    // 清除全部存储
    void clear();

    // 是否在存储中
    boolean contains(String key);

    // 返回全部存储键值对
    @Deprecated
    Map<String, ?> getAll();

    // 获取 boolean 值
    boolean getBoolean(String key);

    // 存入 boolean 值
    void put(String key, boolean value);

    // 获取 byte 数组
    @Nullable
    byte[] getBytes(String key);

    double getDouble(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    /**
     * clz names the Parcelable type to rebuild from the stored bytes.
     */
    @Nullable
    <T extends Parcelable> T getParcelable(String key, Class<T> clz);

    // 获取字符串
    @Nullable
    String getString(String key);

    @Nullable
    Set<String> getStringSet(String key);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, float value);

    void put(String key, double value);

    // 存入字符串
    void put(String key, @Nullable String value);

    /**
     * Set values are stored as a whole under one key.
     */
    void put(String key, Set<String> values);

    // 存入 byte 数组
    void put(String key, @Nullable byte[] bytes);

    void put(String key, @Nullable Parcelable parcelable);

    // 移除存储
    void remove(String key);

    /**
     * Implementations may ignore this; the SharedPreferences-based one does nothing.
     */
    void setDebugLog(boolean isDebugLog);
}
