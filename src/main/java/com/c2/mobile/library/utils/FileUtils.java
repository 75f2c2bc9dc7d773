package com.c2.mobile.library.utils;

import android.graphics.Bitmap;

import com.c2.mobile.core.application.C2ApplicationWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the bitmap as a JPEG under the name into the app's private files directory (an existing
     * file is replaced); null when it can't be written.
     */
    public static File getFileFromPrivate(Bitmap bitmap, String name) {
        // A name with path separators points into a subdirectory, which must already exist.
        File file = new File(C2ApplicationWrapper.getContext().getFilesDir(), name);
        // try-with-resources closes the stream before the file is returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100, the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
