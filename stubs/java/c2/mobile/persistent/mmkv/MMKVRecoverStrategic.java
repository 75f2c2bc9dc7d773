// Stand-in for Tencent MMKV's MMKVRecoverStrategic (repackaged by the project as c2.mobile.persistent.mmkv).
package c2.mobile.persistent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
