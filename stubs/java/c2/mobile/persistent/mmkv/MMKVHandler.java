// Stand-in for Tencent MMKV's MMKVHandler (repackaged by the project as c2.mobile.persistent.mmkv).
package c2.mobile.persistent.mmkv;

public interface MMKVHandler {
    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
