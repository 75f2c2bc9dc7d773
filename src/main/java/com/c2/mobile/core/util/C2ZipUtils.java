/*
 * The path overload opens the file, delegates to the stream overload and closes the file
 * afterwards. Each entry's path is resolved canonically and checked against the canonical target
 * folder before anything is written.
 */
package com.c2.mobile.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files (the micro-app packages) into a folder. An entry whose path would leave the
 * folder ("../") stops the unpack with an IOException.
 */
public final class C2ZipUtils {

    private C2ZipUtils() {
    }

    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        try (InputStream in = new FileInputStream(zipFileString)) {
            UnZipFolder(in, outPathString);
        }
    }

    /** The stream is read to its end but not closed. */
    public static void UnZipFolder(InputStream inputStream, String outPathString) throws IOException {
        // Canonical paths resolve "..", so "../x" under /data/out becomes /data/x and fails the
        // check below.
        File outDir = new File(outPathString).getCanonicalFile();
        // The ZipInputStream is not closed, which leaves the caller's stream open.
        ZipInputStream zip = new ZipInputStream(inputStream);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(outDir, entry.getName()).getCanonicalFile();
            // Path.startsWith compares whole name elements, so /data/outer does not count as being
            // under /data/out. Entries written before a rejected one stay on disk.
            if (!target.toPath().startsWith(outDir.toPath())) {
                throw new IOException("zip entry outside the target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            if (parent != null) {
                // Parent folders are created even when the zip has no directory entries for them.
                parent.mkdirs();
            }
            // An existing file at the target path is overwritten.
            try (OutputStream out = new FileOutputStream(target)) {
                int read;
                // read returns -1 at the end of the current entry, which ends this copy loop.
                while ((read = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
