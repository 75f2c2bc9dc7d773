/*
 * Stores values in one MMKV instance opened in multi-process mode, mapping each typed get and put
 * straight to the matching decode or encode call. MMKV is initialized once per process through the
 * static rootDir, using MMKVLibraryLoader, before the instance is opened. The class is also MMKV's
 * handler and content-change listener. setDebugLog registers or unregisters both and switches the
 * log level. The shared debugLog flag decides whether redirected logs and change notices reach
 * Android Log, and both file errors are answered with a recover strategy.
 */
package c2.mobile.persistent;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import c2.mobile.persistent.mmkv.MMKV;
import c2.mobile.persistent.mmkv.MMKVContentChangeNotification;
import c2.mobile.persistent.mmkv.MMKVHandler;
import c2.mobile.persistent.mmkv.MMKVLogLevel;
import c2.mobile.persistent.mmkv.MMKVRecoverStrategic;

import java.util.Map;
import java.util.Set;

import loader.MMKVLibraryLoader;

public class MMKVPersistentDataManagerImpl implements PersistentDataManager, MMKVHandler, MMKVContentChangeNotification {

    private final MMKV mmkv;

    /**
     * Static and checked for emptiness, so only the first constructed instance initializes MMKV;
     * later lib_path arguments are ignored.
     */
    private static String rootDir;

    /**
     * Static, so the latest setDebugLog call on any instance decides logging for all of them.
     */
    private static boolean debugLog;

    public MMKVPersistentDataManagerImpl(Context context) {
        // Passes the app's files directory plus "/persistent" as the path.
        this(context, context.getFilesDir().getAbsolutePath() + "/persistent");
    }

    public MMKVPersistentDataManagerImpl(Context context, String lib_path) {
        if (TextUtils.isEmpty(rootDir)) {
            // lib_path is handed to MMKV.initialize, and its return value marks MMKV as
            // initialized.
            rootDir = MMKV.initialize(lib_path, new MMKVLibraryLoader(context), MMKVLogLevel.LevelInfo);
        }
        // 2: multi-process mode
        mmkv = MMKV.mmkvWithID("com_c2_mobile_persistent_mmkv", 2);
    }

    public void clear() {
        mmkv.clearAll();
    }

    public boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Deprecated
    public Map<String, ?> getAll() {
        return mmkv.getAll();
    }

    public boolean getBoolean(String key) {
        return mmkv.decodeBool(key);
    }

    @Override
    public void put(String key, boolean value) {
        mmkv.encode(key, value);
    }

    /**
     * Passes an empty array as the decode default instead of null.
     */
    @Nullable
    public byte[] getBytes(String key) {
        return mmkv.decodeBytes(key, new byte[0]);
    }

    public double getDouble(String key) {
        return mmkv.decodeDouble(key);
    }

    public float getFloat(String key) {
        return mmkv.decodeFloat(key);
    }

    public int getInt(String key) {
        return mmkv.decodeInt(key);
    }

    public long getLong(String key) {
        return mmkv.decodeLong(key);
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
        // Passes null as the decode default for the Parcelable.
        return mmkv.decodeParcelable(key, clz, null);
    }

    @Nullable
    public String getString(String key) {
        return mmkv.decodeString(key);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key) {
        return mmkv.decodeStringSet(key);
    }

    @Override
    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    @Override
    public void put(String key, long value) {
        mmkv.encode(key, value);
    }

    @Override
    public void put(String key, float value) {
        mmkv.encode(key, value);
    }

    @Override
    public void put(String key, double value) {
        mmkv.encode(key, value);
    }

    @Override
    public void put(String key, @Nullable String value) {
        mmkv.encode(key, value);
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
    }

    /**
     * Enabling registers this object as the static MMKV handler and change listener and lowers the
     * level to debug. Disabling restores the info level and removes both registrations. These
     * settings are process-wide, not per instance.
     */
    @Override
    public void setDebugLog(boolean isDebugLog) {
        if (isDebugLog) {
            debugLog = true;
            MMKV.registerHandler(this);
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
            MMKV.registerContentChangeNotify(this);
        } else {
            debugLog = false;
            MMKV.setLogLevel(MMKVLogLevel.LevelInfo);
            MMKV.unregisterHandler();
            MMKV.unregisterContentChangeNotify();
        }
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    /**
     * Returning true routes MMKV's log output to mmkvLog below.
     */
    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        String log = "<" + file + ":" + line + "::" + function + "> " + message;
        if (debugLog) {
            // Info and None go to Log.i, Debug to Log.d and Warning to Log.w; any level not listed
            // is dropped.
            switch (level) {
                case LevelInfo:
                case LevelNone:
                    Log.i("persistent", log);
                    break;
                case LevelDebug:
                    Log.d("persistent", log);
                    break;
                case LevelWarning:
                    Log.w("persistent", log);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onContentChangedByOuterProcess(String mmapID) {
        if (debugLog) {
            Log.i("persistent", "other process has changed content of : " + mmapID);
        }
    }
}
