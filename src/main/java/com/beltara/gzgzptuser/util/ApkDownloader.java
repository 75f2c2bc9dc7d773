package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.os.Environment;

import com.beltara.gzgzptuser.api.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Saves the downloaded update where the app's FileProvider (xml/gzpt_file_paths) serves it from. */
public final class ApkDownloader {
    private ApkDownloader() {
    }

    public static File getApkFile(Context context) {
        // Returns null when external storage is unavailable. new File(null, name) is then just the
        // relative path "gzgzptuser.apk".
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            // The result of mkdirs is ignored. A directory that cannot be made shows up later as
            // an IOException when the file is opened.
            dir.mkdirs();
        }
        return new File(dir, "gzgzptuser.apk");
    }

    /**
     * Streams the body into the file, telling the listener after each chunk how many bytes have
     * come of how many (of a body of unknown length, only once at its end). A failed reply writes
     * nothing and reports nothing.
     */
    public static void download(Response<ResponseBody> response, File file, DownloadProgressListener listener) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            LogUtil.debug("ApkDownloader", "download failed: HTTP " + response.code());
            return;
        }
        // This is -1 when the length is unknown. In that case the listener gets a single call at
        // the end, (current, current), which reads as complete.
        long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        // Opening the file truncates it. An IOException is only logged, so the method returns
        // normally either way.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (total >= 0) {
                    listener.onProgress(current, total);
                }
            }
            if (total < 0) {
                listener.onProgress(current, current);
            }
        } catch (IOException e) {
            LogUtil.debug("ApkDownloader", "download failed: " + e);
        }
    }
}
