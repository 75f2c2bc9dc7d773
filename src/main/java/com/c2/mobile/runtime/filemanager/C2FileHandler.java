package com.c2.mobile.runtime.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;
import com.c2.mobile.runtime.filemanager.bean.C2FileBean;
import com.c2.mobile.runtime.filemanager.bean.C2MediaType;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * Contract for picking, cropping, compressing, uploading and downloading files. C2FileManager and
 * C2ThirdFileManager each keep one implementation as a static singleton.
 */
public interface C2FileHandler {

    /*默认最大选择数量*/
    int DEFAULT_MAX_SELECT_NUM = 9;

    /* 裁切图片存储路径*/
    String CROPIMAGE_DIR = "crop";


    /* 下载存储文件夹*/
    String DOWNLOAD_DIR = "download";

    /**
     * Result of a media pick. In DefaultFileHandler a cancelled picker arrives as onFail with code
     * "-101", never as an empty list.
     */
    interface C2Filelistener {
        /**
         * One entry per selected item. The path is the real path, or the picker path when no real
         * path is known.
         */
        void onReceiver(List<C2FileBean> fileBeans);

        void onFail(String errorCode, String message);
    }

    /**
     * Result of the callback crop. DefaultFileHandler uses code "1002" for both a cancelled crop
     * and a missing output file.
     */
    interface C2ImageCropListener {
        void onReceiver(C2FileBean fileBean);

        void onFail(String errorCode, String message);
    }

    /**
     * In DefaultFileHandler a missing source file goes straight to onFail with "1002", and onStart
     * is never called. Compression errors use "1003".
     */
    interface C2ImageCompressListener {
        void onStart();

        void onSuccess(File file);

        void onFail(String errorCode, String message);
    }


    /*下载*/
    IDownloadOperateListener downLoad(String url, String filePath, String fileName, C2DownloadListener c2DownloadListener);

    /*读取本地文件*/
    void readLocalFile(Activity activity, int requestCode);

    /*读取本地文件*/
    void readLocalFile(ActivityResultLauncher<Intent> launcher);

    /**
     * 读取本地文件（包含：相机、图片、视频）
     *
     * @param context       上下文
     * @param mediaType     类型
     * @param maxSelectNum  最大的选择数量
     * @param c2Filelistener 返回结果
     */
    void readLocalMedia(Context context, C2MediaType mediaType, int maxSelectNum, C2Filelistener c2Filelistener);

    /**
     * 图片裁切
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    void cropImage(Activity activity, String path, int aspect_ratio, int max_Result, int requestCode);

    /**
     * 图片裁切（带有结果回调）
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    void cropImage(FragmentActivity activity, String path, int aspect_ratio, int max_Result, C2ImageCropListener listener);

    /**
     * 图片压缩
     *
     * @param context  当前上下文
     * @param path     图片路径
     * @param minPixel 最小的图片大小
     * @param listener 结果回调
     */
    void compressImage(Context context, String path, int minPixel, C2ImageCompressListener listener);

    /**
     * 文件上传
     *
     * @param file 文件路径
     */
    <T> void upload(String url, String file, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException;

    <T> void upload(String url, List<String> files, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException;

    /**
     * 文件下载
     *
     * @param url               地址
     * @param fileName           文件名
     * @param iNetFileListener 下载监听
     */
    IDownloadOperateListener downLoad(String url, String fileName, C2DownloadListener iNetFileListener);

    /**
     * 图片预览
     *
     * @param paths 预览图片路径（支持多个）
     */
    void previewMedia(FragmentActivity activity, List<String> paths, int startIndex);
}
