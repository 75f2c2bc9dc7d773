/*
 * Static helpers: a null check that throws NullPointerException, and lookups of the cache
 * directory and external Pictures directory paths for a given Context.
 */
package cn.lansatec.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.util.Objects;

public class Util {

    /**
     * 判断对象是否为空
     *
     * @param object 对象名
     * @param <T>
     * @return a non-null的OBJ对象
     */
    public static <T> T checkNotNull(final T object) {
        return Objects.requireNonNull(object);
    }

    /**
     * @param context context
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Below Android Q, the external cache is used when external storage is mounted or not
        // removable. On Q and later the internal cache directory is returned, and the same
        // fallback applies when no external path was chosen.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
            cachePath = context.getExternalCacheDir().getPath();
        }
        return cachePath == null ? context.getCacheDir().getPath() : cachePath;
    }

    /**
     * 获得应用外部图片目录路径
     *
     * @param context context
     * @return /storage/emulated/0/Android/data/包名/files/Pictures
     */
    public static String getPackageFileBaseDir(Context context) {
        // Returns the app-specific Pictures folder under the external files directory.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
    }
}
