package cn.lansatec.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the video recorder.
 */
public class FileUtil {

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFiles(File file) {
        // listFiles is null for a plain file or an unreadable directory; such a file is just
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        // Children go first, as a non-empty directory can't be deleted; a failed delete is
        // ignored.
        file.delete();
    }

    /**
     * The bytes of a file, or null when it can't be read.
     */
    public static byte[] readByteArrayToFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
