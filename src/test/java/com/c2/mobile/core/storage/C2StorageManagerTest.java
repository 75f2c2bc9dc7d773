/*
 * Checks a DATA_PATH storage manager named "docs": it is rooted at external files dir/docs, it
 * writes strings and streams, copies and lists files there, and it refuses to write, copy, list or
 * delete through paths that climb out with "../". It also checks that a PRIVATE_CACHE_PATH manager
 * is rooted under the cache dir.
 */
package com.c2.mobile.core.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.c2.mobile.core.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2StorageManagerTest {

    @Test
    public void filesStayInsideTheirRoot() throws Exception {
        Application app = CoreTestSupport.initApplication();
        IStorageManager docs = C2StorageManager.getStorageManager("docs", StorageType.DATA_PATH);
        File root = new File(app.getExternalFilesDir(null), "docs");
        assertEquals(root.getAbsolutePath(), docs.getFilePath());

        // The string form takes the name, a subfolder and the content, and writes UTF-8 to
        // root/2024/a.txt.
        assertTrue(docs.addFile("a.txt", "2024", "成绩"));
        File a = new File(root, "2024/a.txt");
        assertEquals("成绩", new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
        // The stream form has no subfolder, so b.bin lands in the root and is left out of the 2024
        // listing.
        assertTrue(docs.addFile("b.bin", new ByteArrayInputStream(new byte[]{9, 8})));
        File copy = docs.copyFrom(a.getAbsolutePath(), "2024", "c.txt");
        assertEquals("成绩", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        List<File> listed = docs.fileList("2024");
        // The two files are a.txt and the copy c.txt.
        assertEquals(2, listed.size());

        // nothing is written, copied, listed or deleted through "../"
        assertFalse(docs.addFile("../escape.txt", "x"));
        assertFalse(docs.addFile("e.txt", "../..", "x"));
        assertNull(docs.copyFrom(a.getAbsolutePath(), "../", "d.txt"));
        assertFalse(new File(root.getParentFile(), "escape.txt").exists());
        // Listing "../" returns the root's own listing, not the parent's.
        assertEquals(docs.fileList(), docs.fileList("../"));
        File outside = new File(app.getFilesDir(), "keep.txt");
        Files.write(outside.toPath(), new byte[1]);
        // The file exists but lies outside the root, so deleting it is refused and it stays.
        assertFalse(docs.deleteFile(outside));
        assertTrue(outside.exists());

        assertTrue(docs.deleteFile(a));
        assertFalse(a.exists());
        // the private roots
        assertEquals(new File(app.getCacheDir(), "img").getAbsolutePath(),
                C2StorageManager.getStorageManager("img", StorageType.PRIVATE_CACHE_PATH).getFilePath());
    }
}
