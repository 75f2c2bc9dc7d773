/*
 * Static entry points for downloading, picking, cropping, compressing and uploading files. Media
 * picking, cropping and compression are forwarded to one shared DefaultFileHandler held in
 * FileManagerHolder. Downloads, document picking and uploads are done here directly, through
 * C2NetApi, the system picker and C2RuntimeNet. No state is kept between calls, so the methods can
 * be used in any order. Results come back through the listener or callback passed in, or through
 * the calling activity's result handling.
 */
package com.c2.mobile.runtime.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;
import com.c2.mobile.core.storage.C2StorageManager;
import com.c2.mobile.core.storage.StorageType;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.runtime.filemanager.bean.C2MediaType;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class C2FileManager {

    /**
     * FileManagerHolder持有者
     */
    public static class FileManagerHolder {
        /**
         * Built when FileManagerHolder is first touched, because Java runs a class's static
         * initializer only once, so every forwarding method below shares this single instance.
         */
        public static final C2FileHandler handler = new DefaultFileHandler();
    }

    /*下载*/
    public static IDownloadOperateListener downLoad(String url, String filePath, String fileName, C2DownloadListener iNetFileListener) {
        return C2NetApi.download(url, filePath, fileName, iNetFileListener);
    }

    /*下载*/
    public static IDownloadOperateListener downLoad(String url, String fileName, C2DownloadListener iNetFileListener) {
        // When no directory is given, the file goes into the path that C2StorageManager returns
        // for DOWNLOAD_DIR under DATA_PATH; the returned operate listener comes straight from
        // C2NetApi.download.
        return C2NetApi.download(url, C2StorageManager.getStorageManager(C2FileHandler.DOWNLOAD_DIR, StorageType.DATA_PATH).getFilePath(), fileName, iNetFileListener);
    }

    /*读取本地文件*/
    public static void readLocalFile(Activity activity, int resultCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The int is used as the request code, so the caller must check for the same value in its
        // own onActivityResult to receive the chosen content Uri.
        activity.startActivityForResult(intent, resultCode);
    }

    /*读取本地文件*/
    public static void readLocalFile(ActivityResultLauncher<Intent> launcher) {
        // A null launcher makes this a no-op: no picker opens and nothing is reported back.
        if (launcher != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            launcher.launch(intent);
        }
    }

    /**
     * 读取本地文件（包含：相机、图片、视频）
     *
     * @param context       上下文
     * @param mediaType     类型
     * @param maxSelectNum  最大的选择数量
     * @param c2Filelistener 返回结果
     */
    public static void readLocalMedia(Context context, C2MediaType mediaType, int maxSelectNum, C2FileHandler.C2Filelistener c2Filelistener) {
        FileManagerHolder.handler.readLocalMedia(context, mediaType, maxSelectNum, c2Filelistener);
    }

    /**
     * 图片裁切
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    public static void cropImage(Activity activity, String path, int aspect_ratio, int max_Result, int requestCode) {
        FileManagerHolder.handler.cropImage(activity, path, aspect_ratio, max_Result, requestCode);
    }

    /**
     * 图片裁切（带有结果回调）
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    public static void cropImage(FragmentActivity activity, String path, int aspect_ratio, int max_Result, C2FileHandler.C2ImageCropListener listener) {
        FileManagerHolder.handler.cropImage(activity, path, aspect_ratio, max_Result, listener);
    }

    /**
     * 图片压缩
     *
     * @param context 当前上下文
     * @param path    图片路径
     * @param listen  结果回调
     */
    public static void compressImage(Context context, String path, int minPixel, C2FileHandler.C2ImageCompressListener listen) {
        // minPixel is handed on unchanged; the handler reports 1002 through onFail when the path
        // does not exist.
        FileManagerHolder.handler.compressImage(context, path, minPixel, listen);
    }

    /**
     * 文件上传
     *
     * @param file 文件路径
     */
    public static <T> void upload(String url, String file, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException {
        // The part is named after the last segment of the absolute path, and its stream is opened
        // here before any request is built, so a FileNotFoundException leaves the method with no
        // request sent.
        Pair<String, InputStream> filePart = new Pair<>(FileUtils.getFileNameByAbsolutePath(file), FileUtils.getInputStreamFromFilePath(file));
        // A single POST carries the file under fileKeyName together with headers, body params and
        // form data; the outcome reaches iNetListener through execute.
        C2RuntimeNet.post(url).addFile(filePart).setHeader(header).setBodyParams(params).setFileKeyName(fileKeyName).setFormDataParams(formData).execute(iNetListener);
    }

    public static <T> void upload(String url, List<String> files, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException {
        // Each path in files becomes one part, in list order; an exception on any path leaves the
        // method before the request is created.
        List<Pair<String, InputStream>> pairs = new ArrayList<>();
        for (String path : files) {
            Pair<String, InputStream> filePart = new Pair<>(FileUtils.getFileNameByAbsolutePath(path), FileUtils.getInputStreamFromFilePath(path));
            pairs.add(filePart);
        }
        C2RuntimeNet.post(url).setFiles(pairs).setHeader(header).setBodyParams(params).setFileKeyName(fileKeyName).setFormDataParams(formData).execute(iNetListener);
    }
}
