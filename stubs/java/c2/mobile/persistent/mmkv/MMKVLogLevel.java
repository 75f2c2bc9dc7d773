// Stand-in for Tencent MMKV's MMKVLogLevel (repackaged by the project as c2.mobile.persistent.mmkv).
package c2.mobile.persistent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
