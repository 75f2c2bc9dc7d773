package cn.lansatec.util.assets;

import android.content.Context;

import cn.lansatec.util.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset folder (the SDK's model files) into a directory, keeping its name.
 */
public class AssetsUtil {

    /**
     * Copies every file of assetDir (and its sub-folders) to destDir/assetDir. Returns the number of
     * files copied; a missing folder copies nothing.
     */
    public static int copyAsset(Context context, String assetDir, String destDir) {
        int copied = 0;
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null) {
                return 0;
            }
            File target = new File(destDir, assetDir);
            for (String name : names) {
                String path = assetDir + "/" + name;
                String[] children = context.getAssets().list(path);
                // An asset that lists children is treated as a folder and copied by recursion.
                if (children != null && children.length > 0) {
                    // The full path is passed on, so sub-folders land at destDir/path.
                    copied += copyAsset(context, path, destDir);
                    continue;
                }
                // Created only when a file is about to be written, so folders with nothing to copy
                // aren't made.
                target.mkdirs();
                try (InputStream in = context.getAssets().open(path);
                     OutputStream out = new FileOutputStream(new File(target, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                copied++;
            }
        } catch (IOException e) {
            LoggerUtil.e("AssetsUtil.copyAsset: " + e.getMessage());
        }
        return copied;
    }
}
