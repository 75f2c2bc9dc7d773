// Stand-in for Tencent MMKV's MMKVContentChangeNotification (repackaged by the project as c2.mobile.persistent.mmkv).
package c2.mobile.persistent.mmkv;

public interface MMKVContentChangeNotification {
    void onContentChangedByOuterProcess(String mmapID);
}
