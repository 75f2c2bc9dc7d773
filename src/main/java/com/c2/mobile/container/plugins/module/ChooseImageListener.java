/*
 * Turns the outcome of readLocalMedia into C2MicroFileBean entries (path, size, name, MIME type)
 * and reports them to the page. When circle cropping is requested, only the first file is sent to
 * C2FileManager.cropImage, and CropImageListener later reports the cropped file through this
 * listener's successCallback. A null or empty result and any picker failure go to onFail with code
 * "0".
 */
package com.c2.mobile.container.plugins.module;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.container.bean.C2MicroFileBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.runtime.filemanager.C2FileHandler;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.filemanager.bean.C2FileBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ChooseImageListener implements C2FileHandler.C2Filelistener {
    public final Boolean isCircleCrop;
    public final C2JsBridgeAdditional additional;
    public final String height;
    public final String width;
    /**
     * Public because CropImageListener reads it to report the cropped image.
     */
    public final C2JsBridgeCallback successCallback;
    public final C2JsBridgeCallback failCallback;

    public ChooseImageListener(C2ImageModule c2ImageModule, Boolean isCircleCrop, C2JsBridgeAdditional jsBridgeInvoke, String height, String width, C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback) {
        this.isCircleCrop = isCircleCrop;
        this.additional = jsBridgeInvoke;
        this.height = height;
        this.width = width;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }

    @Override
    public void onReceiver(List<C2FileBean> result) {
        if (result != null && result.size() > 0) {
            if (isCircleCrop) {
                String fileUrl = result.get(0).getFileUrl();
                // Only the first file is cropped even if several were picked; the context must be
                // a FragmentActivity for the cast, and height is parsed and passed before width.
                C2FileManager.cropImage((FragmentActivity) additional.getmContext(), fileUrl, Integer.valueOf(height), Integer.valueOf(width), new CropImageListener(this));
            } else {
                List<C2MicroFileBean> list = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    String fileUrl = result.get(i).getFileUrl();
                    File file = new File(fileUrl);
                    C2MicroFileBean microFileBean = new C2MicroFileBean();
                    microFileBean.setPath(fileUrl);
                    // File.length() gives 0 for a path that does not exist, so size is then 0
                    // rather than an error.
                    microFileBean.setSize(file.length());
                    microFileBean.setFileName(file.getName());
                    //Android 8.0+调用API
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            String contentType = Files.probeContentType(file.toPath());
                            microFileBean.setType(contentType);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    list.add(microFileBean);
                }
                if (successCallback != null) {
                    successCallback.apply(list);
                }
            }
        } else {
            if (failCallback != null) {
                failCallback.apply(C2ErrorUtil.getErrorInfo("0", "用户未选择"));
            }
        }
    }

    @Override
    public void onFail(String code, String errorMsg) {
        if (failCallback != null) {
            failCallback.apply(C2ErrorUtil.getErrorInfo("0", "用户取消"));
        }
    }
}
