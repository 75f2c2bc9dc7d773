// Stand-in for the project's MMKV library loader (loader.MMKVLibraryLoader, absent from the first commit),
// which loads MMKV's native library for MMKV.initialize. The MMKV stand-in needs no native library and
// never calls it; were it called, it loads the named library the plain JVM way.
package loader;

import android.content.Context;

import c2.mobile.persistent.mmkv.MMKV;

public class MMKVLibraryLoader implements MMKV.LibLoader {

    public MMKVLibraryLoader(Context context) {
    }

    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
