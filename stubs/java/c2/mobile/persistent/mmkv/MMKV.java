// Stand-in for Tencent MMKV (com.tencent:mmkv), repackaged by the project as c2.mobile.persistent.mmkv.
// The real MMKV is a memory-mapped store in a native library that only loads on Android; this one keeps
// the members the project calls and stores each instance in one file (<root>/<mmapID>) in plain Java.
package c2.mobile.persistent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the real MMKV, which implements SharedPreferences and SharedPreferences.Editor, this
 * class implements neither, so it has none of their other methods and cannot be passed where a
 * SharedPreferences is expected.
 */
public class MMKV {

    /** Loads MMKV's native library in the real one; nothing native is needed here. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static MMKVHandler handler;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final File file;
    private final Map<String, byte[]> values = new LinkedHashMap<>();

    public static String initialize(Context context) {
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", null, MMKVLogLevel.LevelInfo);
    }

    public static synchronized String initialize(String root, LibLoader loader, MMKVLogLevel level) {
        rootDir = root;
        logLevel = level;
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, 1);
    }

    /** mode 2 is multi-process in the real MMKV; one process is all there is here. */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, mmapID);
        MMKV kv = instances.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(mmapID, file);
            instances.put(file.getPath(), kv);
        }
        return kv;
    }

    public static synchronized void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static synchronized void unregisterHandler() {
        handler = null;
    }

    public static synchronized void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    /** Only this process writes the files here, so no outer-process change is ever reported. */
    public static void registerContentChangeNotify(MMKVContentChangeNotification notify) {
    }

    public static void unregisterContentChangeNotify() {
    }

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    // file: count, then (key, length, bytes) per entry
    private void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())))) {
            int count = in.readInt();
            Map<String, byte[]> read = new LinkedHashMap<>();
            try {
                for (int i = 0; i < count; i++) {
                    String key = in.readUTF();
                    byte[] value = new byte[in.readInt()];
                    in.readFully(value);
                    read.put(key, value);
                }
            } catch (IOException e) {
                // a cut-off file: the handler decides whether what was read is kept
                log(MMKVLogLevel.LevelError, "load", mmapID + ": file length error, " + read.size() + " of " + count + " read");
                if (handler == null || handler.onMMKVFileLengthError(mmapID) != MMKVRecoverStrategic.OnErrorRecover) {
                    read.clear();
                }
            }
            values.putAll(read);
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "load", mmapID + ": " + e);
        }
    }

    private void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(bytes.toByteArray());
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "save", mmapID + ": " + e);
        }
    }

    private static void log(MMKVLogLevel level, String function, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        MMKVHandler h = handler;
        if (h != null && h.wantLogRedirecting()) {
            h.mmkvLog(level, "MMKV.java", 0, function, message);
        } else {
            Log.println(level == MMKVLogLevel.LevelError ? Log.ERROR : Log.INFO, "MMKV", message);
        }
    }

    private synchronized boolean put(String key, byte[] value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Each change rewrites the whole file through a .tmp file renamed over it, and the call
        // returns true even when that write fails and is only logged. The real MMKV updates its
        // memory-mapped file and returns whether the native write succeeded.
        save();
        return true;
    }

    private synchronized byte[] get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, boolean value) {
        return put(key, new byte[]{(byte) (value ? 1 : 0)});
    }

    public boolean encode(String key, int value) {
        return put(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    public boolean encode(String key, long value) {
        return put(key, ByteBuffer.allocate(8).putLong(value).array());
    }

    public boolean encode(String key, float value) {
        return put(key, ByteBuffer.allocate(4).putFloat(value).array());
    }

    public boolean encode(String key, double value) {
        return put(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    /** A null value removes the key, as in the real MMKV. */
    public boolean encode(String key, String value) {
        return put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            return put(key, null);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(value.size());
            for (String s : value) {
                byte[] b = s.getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length);
                out.write(b);
            }
            return put(key, bytes.toByteArray());
        } catch (IOException e) {
            return false;
        }
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        byte[] v = get(key);
        return v != null && v.length > 0 && v[0] != 0;
    }

    public int decodeInt(String key) {
        byte[] v = get(key);
        return v != null && v.length >= 4 ? ByteBuffer.wrap(v).getInt() : 0;
    }

    public long decodeLong(String key) {
        byte[] v = get(key);
        return v != null && v.length >= 8 ? ByteBuffer.wrap(v).getLong() : 0L;
    }

    public float decodeFloat(String key) {
        byte[] v = get(key);
        return v != null && v.length >= 4 ? ByteBuffer.wrap(v).getFloat() : 0f;
    }

    public double decodeDouble(String key) {
        byte[] v = get(key);
        return v != null && v.length >= 8 ? ByteBuffer.wrap(v).getDouble() : 0d;
    }

    public String decodeString(String key) {
        byte[] v = get(key);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    public Set<String> decodeStringSet(String key) {
        byte[] v = get(key);
        if (v == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(v))) {
            int count = in.readInt();
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < count; i++) {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                set.add(new String(b, StandardCharsets.UTF_8));
            }
            return set;
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        byte[] v = get(key);
        return v == null ? defaultValue : v.clone();
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] v = get(key);
        if (v == null || tClass == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(v, 0, v.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator == null ? defaultValue : creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            log(MMKVLogLevel.LevelError, "decodeParcelable", tClass + ": " + e);
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** As in the real MMKV: values are stored without their type, so they can't be listed typed. */
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException("use allKeys() instead, getAll() not implement because type-erasure inside mmkv");
    }
}
