package c2.mobile.persistent;

/**
 * native lib
 */
public class NativeLib {

    // Loads the 'persistent' native library when the class is first used.
    static {
        System.loadLibrary("persistent");
    }

    /**
     * Usable only after the static block has loaded the library.
     */
    public native String stringFromJNI();
}
