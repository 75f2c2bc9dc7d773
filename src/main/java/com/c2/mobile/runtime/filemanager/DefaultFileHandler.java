/*
 * Picks media, crops and compresses images, and moves files over the network on Android. Picking
 * goes through PictureSelector, and every selected item is turned into a C2FileBean. Cropping goes
 * through UCrop: one overload hands the result to the calling activity by request code, the other
 * returns it to a listener through the activity's result registry. Compression goes through Luban,
 * downloads through C2NetApi and uploads through C2RuntimeNet. Failures and cancels are reported
 * with the string codes -101, 1002 and 1003.
 */
package com.c2.mobile.runtime.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.core.net.C2NetApi;
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;
import com.c2.mobile.core.storage.C2StorageManager;
import com.c2.mobile.core.storage.StorageType;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.runtime.filemanager.bean.C2FileBean;
import com.c2.mobile.runtime.filemanager.bean.C2MediaType;
import com.c2.mobile.runtime.filemanager.bean.ImageEgine;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2DownloadListener;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class DefaultFileHandler implements C2FileHandler {

    @Override
    public IDownloadOperateListener downLoad(String url, String filePath, String fileName, C2DownloadListener c2DownloadListener) {
        // The caller supplies the directory and file name; the returned operate listener comes
        // straight from C2NetApi.download.
        return C2NetApi.download(url, filePath, fileName, c2DownloadListener);
    }

    /**
     * 读取本地文件（包含：相机、图片、视频）
     *
     * @param context 上下文
     */
    @Override
    public void readLocalMedia(Context context, C2MediaType mediaType, int maxSelectNum, C2FileHandler.C2Filelistener c2Filelistener) {
        // A CAMERA request opens the camera for images only; it sets no image engine and no
        // selection limit, and records a duration of 0 on each bean.
        if (mediaType == C2MediaType.CAMERA) {
            PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            // Each LocalMedia becomes one bean, in the order PictureSelector
                            // returns them, and the whole list goes to onReceiver in one call.
                            for (LocalMedia localMedia : result) {
                                String path = localMedia.getRealPath();
                                // The real path is preferred; when it is null or empty, getPath is
                                // used instead, so the bean always carries one of the two.
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                }
                                // The numeric id is turned into a String by concatenation; camera
                                // captures get a duration of 0.
                                fileBeans.add(new C2FileBean("" + localMedia.getId(), localMedia.getFileName(), localMedia.getSize(), localMedia.getMimeType(), path, localMedia.getHeight(), localMedia.getWidth(), 0L));
                            }
                            c2Filelistener.onReceiver(fileBeans);
                        }

                        @Override
                        public void onCancel() {
                            // A dismissed camera is reported as a failure with code -101 rather
                            // than as an empty list.
                            c2Filelistener.onFail("-101", "取消了");
                        }
                    });
        } else if (mediaType == C2MediaType.VIDEO) {
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(ImageEgine.createGlideEngine())
                    .setRecordVideoMaxSecond(60)
                    .setMaxSelectNum((maxSelectNum > DEFAULT_MAX_SELECT_NUM || maxSelectNum == 0) ? DEFAULT_MAX_SELECT_NUM : maxSelectNum)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                String path = localMedia.getRealPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                }
                                // Video beans keep the media's own duration, unlike the camera and
                                // image branches.
                                fileBeans.add(new C2FileBean("" + localMedia.getId(), localMedia.getFileName(), localMedia.getSize(), localMedia.getMimeType(), path, localMedia.getHeight(), localMedia.getWidth(), localMedia.getDuration()));
                            }
                            c2Filelistener.onReceiver(fileBeans);
                        }

                        @Override
                        public void onCancel() {
                            c2Filelistener.onFail("-101", "取消了");
                        }
                    });
        } else if (mediaType == C2MediaType.ALL) {
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofAll())
                    .setImageEngine(ImageEgine.createGlideEngine())
                    .setMaxSelectNum((maxSelectNum > DEFAULT_MAX_SELECT_NUM || maxSelectNum == 0) ? DEFAULT_MAX_SELECT_NUM : maxSelectNum)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                String path = localMedia.getRealPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                }
                                fileBeans.add(new C2FileBean("" + localMedia.getId(), localMedia.getFileName(), localMedia.getSize(), localMedia.getMimeType(), path, localMedia.getHeight(), localMedia.getWidth(), localMedia.getDuration()));
                            }
                            c2Filelistener.onReceiver(fileBeans);
                        }

                        @Override
                        public void onCancel() {
                            c2Filelistener.onFail("-101", "取消了");
                        }
                    });
        } else {
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEgine.createGlideEngine())
                    .setMaxSelectNum((maxSelectNum > DEFAULT_MAX_SELECT_NUM || maxSelectNum == 0) ? DEFAULT_MAX_SELECT_NUM : maxSelectNum)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                String path = localMedia.getRealPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = localMedia.getPath();
                                }
                                // Gallery images get a duration of 0.
                                fileBeans.add(new C2FileBean("" + localMedia.getId(), localMedia.getFileName(), localMedia.getSize(), localMedia.getMimeType(), path, localMedia.getHeight(), localMedia.getWidth(), 0L));
                            }
                            c2Filelistener.onReceiver(fileBeans);
                        }

                        @Override
                        public void onCancel() {
                            c2Filelistener.onFail("-101", "取消了");
                        }
                    });
        }
    }

    /*读取本地文件*/
    @Override
    public void readLocalFile(ActivityResultLauncher<Intent> launcher) {
        // A null launcher skips the picker and nothing is reported.
        if (launcher != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            launcher.launch(intent);
        }
    }

    @Override
    public void readLocalFile(Activity activity, int resultCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The int is used as the request code, so the chosen Uri arrives in the caller's
        // onActivityResult under that code.
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * 图片裁切
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    @Override
    public void cropImage(Activity activity, String path, int aspect_ratio, int max_Result, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        // GIF and WEBP sources are passed through UCrop without cropping.
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        // The output goes into the cache crop directory as a .jpg with a CROP_ prefix, so each
        // crop gets a new file name.
        Uri destinationUri = Uri.fromFile(new File(C2StorageManager.getStorageManager(CROPIMAGE_DIR, StorageType.CACHE_PATH).getFilePath() + File.separator, DateUtils.getCreateFileName("CROP_") + ".jpg"));
        UCrop uCrop = UCrop.of(PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path)), destinationUri);
        uCrop.withOptions(options);
        uCrop.withMaxResultSize(max_Result, aspect_ratio);
        // UCrop starts its own activity; the result reaches the caller's onActivityResult under
        // requestCode, and this method reports nothing itself.
        uCrop.start(activity, requestCode);
    }

    /**
     * 图片裁切（带有结果回调）
     *
     * @param activity     当前上下文
     * @param path         图片路径（支持文件路径、content地址）
     * @param aspect_ratio 裁切比例固定值
     * @param max_Result   裁切最大结果值（单位px）
     */
    @Override
    public void cropImage(FragmentActivity activity, String path, int aspect_ratio, int max_Result, C2FileHandler.C2ImageCropListener listener) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        // The two ints are passed to UCrop as the x then y parts of the fixed crop ratio, so the
        // crop frame cannot be freely resized.
        options.withAspectRatio(max_Result, aspect_ratio);
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());
        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        // This overload writes to the app's external files crop folder, not the cache folder used
        // by the request-code variant.
        String fileCropPath = activity.getExternalFilesDir(CROPIMAGE_DIR).getAbsolutePath() + File.separator;
        File fileCrop = new File(fileCropPath);
        // UCrop needs the destination folder to exist, so it is created on first use.
        if (!fileCrop.exists()) {
            fileCrop.mkdirs();
        }
        Uri destinationUri = Uri.fromFile(new File(fileCropPath + fileName));
        UCrop uCrop = UCrop.of(PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path)), destinationUri);
        uCrop.withOptions(options);
        uCrop.withMaxResultSize(max_Result, aspect_ratio);
        // Each call registers its own launcher, which captures this call's listener and fileName; it is
        // registered on the activity's registry, which takes one at any point of the lifecycle
        // (registerForActivityResult throws once the activity is started).
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register(
                "c2_crop_" + fileName, new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(final ActivityResult result) {
                        // Only a RESULT_OK that carries data counts as success; a back press or
                        // any other code is reported as crop cancel with 1002.
                        if (result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                            Log.d("devtest", "file path:" + UCrop.getOutput(result.getData()).getPath());
                            File file = new File(UCrop.getOutput(result.getData()).getPath());
                            // The bean is built only if the output file exists on disk; its size
                            // comes from the file itself, and its height and width come from the
                            // values UCrop put in the result intent.
                            if (file.exists()) {
                                C2FileBean fileBean = new C2FileBean("", fileName, file.length(), PictureMimeType.getLastSourceSuffix(fileName), file.getPath(), Crop.getOutputImageHeight(result.getData()), Crop.getOutputImageWidth(result.getData()), 0L);
                                listener.onReceiver(fileBean);
                            } else {
                                listener.onFail("1002", "No such file or directory");
                            }
                        } else {
                            Log.d("devtest", "error ->crop cancel");
                            listener.onFail("1002", "crop cancel");
                        }
                    }
                });
        // The crop intent is built from the activity and started through the registered launcher,
        // so the result comes back to the callback above instead of to onActivityResult.
        launcher.launch(uCrop.getIntent(activity));
    }

    /* 空实现 */
    @Override
    public void previewMedia(FragmentActivity activity, List<String> paths, int startIndex) {

    }


    /**
     * 图片压缩
     *
     * @param context 当前上下文
     * @param path    图片路径
     * @param listen  结果回调
     */
    @Override
    public void compressImage(Context context, String path, int minPixel, C2FileHandler.C2ImageCompressListener listen) {
        File file = new File(path);
        // A missing source file is reported at once with 1002, and Luban is never started.
        if (file.exists()) {
            Luban.with(context)
                    .load(file)
                    .ignoreBy(minPixel)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // The original extension is kept: a path ending in .png gives CMP_
                            // plus a generated name plus .png, while a name with no dot falls back
                            // to .jpg.
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    })
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                            listen.onStart();
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            // The absolute form of Luban's output file is passed on, and the
                            // source path is dropped.
                            listen.onSuccess(compressFile.getAbsoluteFile());
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            // Any compression error is reported as 1003 with the exception's
                            // message, which may be null.
                            listen.onFail("1003", e.getMessage());
                        }
                    })
                    .launch();
        } else {
            listen.onFail("1002", "No such file or directory");
        }
    }

    /**
     * 文件上传
     *
     * @param file 文件路径
     */
    @Override
    public <T> void upload(String url, String file, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException {
        // The name and stream are taken from the path before the request exists, so a missing file
        // throws FileNotFoundException to the caller and nothing is posted.
        Pair<String, InputStream> filePart = new Pair<>(FileUtils.getFileNameByAbsolutePath(file), FileUtils.getInputStreamFromFilePath(file));
        // The file, headers, body params and form data travel in one POST, and execute hands the
        // result to iNetListener.
        C2RuntimeNet.post(url).addFile(filePart).setHeader(header).setBodyParams(params).setFileKeyName(fileKeyName).setFormDataParams(formData).execute(iNetListener);
    }

    /*下载*/
    @Override
    public IDownloadOperateListener downLoad(String url, String fileName, C2DownloadListener iNetFileListener) {
        // Without a directory argument, downloads land in the DATA_PATH folder that
        // C2StorageManager keeps for DOWNLOAD_DIR.
        return C2NetApi.download(url, C2StorageManager.getStorageManager(DOWNLOAD_DIR, StorageType.DATA_PATH).getFilePath(), fileName, iNetFileListener);
    }

    @Override
    public <T> void upload(String url, List<String> files, String fileKeyName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> formData, C2RuntimeCallBack<T> iNetListener) throws FileNotFoundException {
        // Streams are opened one per path, in list order; if any path throws, the method exits
        // before C2RuntimeNet.post is called.
        List<Pair<String, InputStream>> pairs = new ArrayList<>();
        for (String path : files) {
            Pair<String, InputStream> filePart = new Pair<>(FileUtils.getFileNameByAbsolutePath(path), FileUtils.getInputStreamFromFilePath(path));
            pairs.add(filePart);
        }
        // All the parts go into a single request under the same fileKeyName.
        C2RuntimeNet.post(url).setFiles(pairs).setHeader(header).setBodyParams(params).setFileKeyName(fileKeyName).setFormDataParams(formData).execute(iNetListener);
    }
}
