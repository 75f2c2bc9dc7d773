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
import com.c2.mobile.runtime.net.C2ThirdNetFactory;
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

/**
 * 文件管理类
 */
public class FileHandlerImpl implements C2FileHandler {
    /**
     * Compresses one image with Luban and reports through the listener. A missing file fails at
     * once with "1002", before Luban starts. Luban errors are reported as "1003".
     */
    @Override
    public void compressImage(Context context, String imagePath, int quality, C2ImageCompressListener c2ImageCompressListener) {
        File file = new File(imagePath);
        if (file.exists()) {
            Luban.with(context)
                    .load(file)
                    //设置忽略的大小，单位：kb
                    .ignoreBy(quality)
                    //压缩改名的方法
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the source extension, or uses ".jpg" when there is no dot. For
                            // example, "/a/b.png" becomes "CMP_<time>.png".
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    })
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                            c2ImageCompressListener.onStart();
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            c2ImageCompressListener.onSuccess(compressFile.getAbsoluteFile());
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            // getMessage() can be null for exceptions that carry no message, so
                            // the listener must accept a null text.
                            c2ImageCompressListener.onFail("1003",e.getMessage());
                        }
                    }).launch();
        }else{
            c2ImageCompressListener.onFail("1002", "No such file or directory");

        }
    }

    /**
     * Opens the UCrop screen and reports the outcome to the listener. The output goes to a new
     * file under the app's external "crop" directory, which is created if absent.
     */
    @Override
    public void cropImage(FragmentActivity context, String imagePath, int aspectRatioX, int aspectRatioY, C2ImageCropListener c2ImageCropListener) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // 设置是否显示裁剪边框(true裁剪框和图片都可以拖动 ，false图片可以动，边框是固定的)
        options.setShowCropFrame(true);
        // 设置是否显示裁剪边框网格(宫格)
        options.setShowCropGrid(true);
        // 裁剪框比例
        options.withAspectRatio(aspectRatioY, aspectRatioX);
        // 设置跳过裁剪MimeType
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());

        // The name is fixed before launch and captured by the callback, so the bean reports this
        // name rather than one read back from the result.
        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        String cropPath = context.getExternalFilesDir("crop").getAbsolutePath() + File.separator;
        File file = new File(cropPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Uri destinationUri = Uri.fromFile(new File(cropPath + fileName));

        Uri sourceUri;
        if (PictureMimeType.isContent(imagePath)) {
            sourceUri = Uri.parse(imagePath);
        } else {
            sourceUri = Uri.fromFile(new File(imagePath));
        }
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.withOptions(options);
        // 设置输出图片最大尺寸
        uCrop.withMaxResultSize(aspectRatioY, aspectRatioX);

        // A new launcher is registered on every call, on the activity's registry, which takes one at
        // any point of the lifecycle (registerForActivityResult throws once the activity is started).
        ActivityResultLauncher activityResultLauncher = context.getActivityResultRegistry().register("c2_crop_" + fileName, new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object data) {
                ActivityResult activityResult = (ActivityResult) data;
                // Both a result intent and RESULT_OK are required. Anything else, including
                // backing out, is reported as "1002" "crop cancel".
                if (activityResult.getData() != null && activityResult.getResultCode() == Activity.RESULT_OK) {

                    Log.d("cropdebug", "file path:" + UCrop.getOutput(activityResult.getData()).getPath());
                    File toFile = new File(UCrop.getOutput(activityResult.getData()).getPath());
                    // The output file is checked, because the Uri alone does not prove the crop
                    // was written.
                    if (toFile.exists()) {
                        // Id is empty and duration is 0. The type is the suffix of the generated
                        // name, and height and width come from the result intent.
                        C2FileBean c2FileBean = new C2FileBean("", fileName, toFile.length(), PictureMimeType.getLastSourceSuffix(fileName), toFile.getPath(), Crop.getOutputImageHeight(activityResult.getData()), Crop.getOutputImageWidth(activityResult.getData()), 0L);
                        c2ImageCropListener.onReceiver(c2FileBean);
                    }else{
                        c2ImageCropListener.onFail("1002","No such file or directory");
                    }

                } else {
                    Log.d("cropdebug", "error ->crop cancel");
                    c2ImageCropListener.onFail("1002","crop cancel");
                }
            }
        });

        activityResultLauncher.launch(uCrop.getIntent(context));
    }

    @Override
    public IDownloadOperateListener downLoad(String url, String savePath, String fileName, C2DownloadListener c2DownloadListener) {
        return C2NetApi.download(url, savePath, fileName, c2DownloadListener);
    }

    /**
     * Opens the system picker for any openable document. A null launcher does nothing and no
     * callback fires.
     */
    @Override
    public void readLocalFile(ActivityResultLauncher<Intent> activityResultLauncher) {
        if (activityResultLauncher != null) {

            Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFile.setType("*/*");
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
            activityResultLauncher.launch(chooseFile);
        }

    }

    /**
     * CAMERA captures a photo. VIDEO and ALL open the gallery for that kind. Every other type,
     * including IMAGE, AUDIO and GALLERY, opens the image gallery. The gallery cap is 9 when
     * selectUpperLimit is 0 or above 9, otherwise the given value: 3 stays 3, 0 and 15 give 9, and
     * a negative value passes through unchanged. Cancel always reports "-101".
     */
    @Override
    public void readLocalMedia(Context context, C2MediaType c2MediaType, int selectUpperLimit, C2Filelistener c2FileListener) {
        if (c2MediaType == C2MediaType.CAMERA) {
            //相机直接拍摄
            PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia data : result) {
                                // Prefers the real file path and falls back to getPath() when it
                                // is empty.
                                String filePath = data.getRealPath();
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = data.getPath();
                                }
                                // Camera captures are images, so duration is always 0.
                                fileBeans.add(new C2FileBean(data.getId() + "", data.getFileName(), data.getSize(), data.getMimeType(), filePath, data.getHeight(), data.getWidth(), 0));
                            }

                            c2FileListener.onReceiver(fileBeans);

                        }

                        @Override
                        public void onCancel() {
                            // Every branch reports cancel with the same code, so callers cannot
                            // tell which picker was closed.
                            c2FileListener.onFail("-101","取消了");
                        }
                    });


        } else if (c2MediaType == C2MediaType.VIDEO) {
            //自由配置选项
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(ImageEgine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setRecordVideoMaxSecond(60)
                    .setMaxSelectNum(selectUpperLimit > 9 || selectUpperLimit == 0 ? 9 : selectUpperLimit)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {


                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia data : result) {
                                String filePath = data.getRealPath();
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = data.getPath();
                                }
                                // Only VIDEO and ALL copy the media duration. The other branches
                                // pass 0.
                                fileBeans.add(new C2FileBean(data.getId() + "", data.getFileName(), data.getSize(), data.getMimeType(), filePath, data.getHeight(), data.getWidth(), data.getDuration()));
                            }

                            c2FileListener.onReceiver(fileBeans);


                        }

                        @Override
                        public void onCancel() {
                            c2FileListener.onFail("-101","取消了");
                        }
                    });

        } else if (c2MediaType == C2MediaType.ALL) {
            //自由配置选项
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofAll())
                    .setImageEngine(ImageEgine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setMaxSelectNum(selectUpperLimit > 9 || selectUpperLimit == 0 ? 9 : selectUpperLimit)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia data : result) {
                                String filePath = data.getRealPath();
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = data.getPath();
                                }
                                fileBeans.add(new C2FileBean(data.getId() + "", data.getFileName(), data.getSize(), data.getMimeType(), filePath, data.getHeight(), data.getWidth(), data.getDuration()));
                            }
                            c2FileListener.onReceiver(fileBeans);

                        }

                        @Override
                        public void onCancel() {
                            c2FileListener.onFail("-101","取消了");
                        }
                    });

        } else {
            //自由配置选项
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEgine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .setMaxSelectNum(selectUpperLimit > 9 || selectUpperLimit == 0 ? 9 : selectUpperLimit)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {

                            List<C2FileBean> fileBeans = new ArrayList<>();
                            for (LocalMedia data : result) {
                                String filePath = data.getRealPath();
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = data.getPath();
                                }
                                // The image gallery always reports duration 0.
                                fileBeans.add(new C2FileBean(data.getId() + "", data.getFileName(), data.getSize(), data.getMimeType(), filePath, data.getHeight(), data.getWidth(), 0));
                            }

                            c2FileListener.onReceiver(fileBeans);

                        }

                        @Override
                        public void onCancel() {
                            c2FileListener.onFail("-101","取消了");

                        }
                    });
        }

    }


    /**
     * The stream is opened before the request is built, so a missing path throws
     * FileNotFoundException and nothing is sent. The part name comes from the path, and fileName
     * becomes the form field key.
     */
    @Override
    public <T> void upload(String url, String filePath, String fileName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> fileparams, C2RuntimeCallBack<T> c2Callback) throws FileNotFoundException {

        Pair<String, InputStream> pair = new Pair<>(FileUtils.getFileNameByAbsolutePath(filePath),
                FileUtils.getInputStreamFromFilePath(filePath));
        C2ThirdNetFactory
                .post(url)
                .addFile(pair)
                .setHeader(header)
                .setBodyParams(params)
                .setFileKeyName(fileName)
                .setFormDataParams(fileparams)
                .execute(c2Callback);
    }

    /**
     * Saves into the "download" directory of DATA_PATH storage, then delegates like the other
     * overload.
     */
    @Override
    public IDownloadOperateListener downLoad(String url, String fileName, C2DownloadListener c2DownloadListener) {
        String savePath = C2StorageManager.getStorageManager("download", StorageType.DATA_PATH).getFilePath();
        return C2NetApi.download(url, savePath, fileName, c2DownloadListener);
    }

    /**
     * Every stream is opened before the request is built. The first missing path throws
     * FileNotFoundException and no request is sent. Files keep the order of filePaths.
     */
    @Override
    public <T> void upload(String url, List<String> filePaths, String fileName, Map<String, Object> header, Map<String, Object> params, Map<String, Object> fileparams, C2RuntimeCallBack<T> c2Callback) throws FileNotFoundException {
        List<Pair<String, InputStream>> files = new java.util.ArrayList<>();

        for (String filePath : filePaths) {
            Pair<String, InputStream> pair = new Pair<>(FileUtils.getFileNameByAbsolutePath(filePath),
                    FileUtils.getInputStreamFromFilePath(filePath));
            files.add(pair);
        }

        C2ThirdNetFactory
                .post(url)
                .setFiles(files)
                .setHeader(header)
                .setBodyParams(params)
                .setFileKeyName(fileName)
                .setFormDataParams(fileparams)
                .execute(c2Callback);
    }

    /**
     * The result arrives in the activity's onActivityResult under requestCode, with the chosen Uri
     * in the intent data.
     */
    @Override
    public void readLocalFile(Activity activity, int requestCode) {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(chooseFile, requestCode);
    }

    /**
     * Variant without a listener. The result returns to the activity's onActivityResult under
     * requestCode, and the output is read there with UCrop.getOutput. The output goes under "crop"
     * in CACHE_PATH storage. Unlike the listener variant, no aspect ratio is set on the options.
     */
    @Override
    public void cropImage(Activity activity, String imagePath, int aspectRatioX, int aspectRatioY, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // 设置是否显示裁剪边框(true裁剪框和图片都可以拖动 ，false图片可以动，边框是固定的)
        options.setShowCropFrame(true);
        // 设置是否显示裁剪边框网格(宫格)
        options.setShowCropGrid(true);
        // 设置跳过裁剪MimeType
        options.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());

        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        String cropPath = C2StorageManager.getStorageManager("crop", StorageType.CACHE_PATH).getFilePath() + File.separator;
        Uri destinationUri = Uri.fromFile(new File(cropPath, fileName));

        Uri sourceUri;
        if (PictureMimeType.isContent(imagePath)) {
            sourceUri = Uri.parse(imagePath);
        } else {
            sourceUri = Uri.fromFile(new File(imagePath));
        }
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.withOptions(options);
        // 设置输出图片最大尺寸
        uCrop.withMaxResultSize(aspectRatioY, aspectRatioX);


        uCrop.start(activity, requestCode);
    }

    @Override
    public void previewMedia(FragmentActivity context, List<String> mediaUrls, int currentIndex) {
    }

}
