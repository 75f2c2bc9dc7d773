/*
 * Serves the image bridge calls: choosing pictures from the gallery or camera, previewing a set of
 * image URLs, and uploading one local file. chooseImage only gathers options and starts
 * C2FileManager.readLocalMedia, and the picked files arrive later in ChooseImageListener, which
 * reports them to the page's onSuccess or onFail. previewImage packs the URLs into a Bundle and
 * opens either the preview activity class registered with C2AbsRuntimePlugins or the
 * /preview/image route, parking the success callback in C2IntentPoolManager under a tag.
 * uploadImage sends the file at source.path and hands the parsed server reply or error to the
 * page's callbacks.
 */
package com.c2.mobile.container.plugins.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.c2.mobile.container.bean.C2UploadFileBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArray;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.plugins.route.C2IntentPoolManager;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.filemanager.bean.C2MediaType;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 多媒体选择插件
 */
public class C2ImageModule extends C2AbsJsModule {

    @Override
    public String getModuleName() {
        return "image";
    }

    /**
     * 从相册/拍摄 选择图片
     *
     * @param jsonObject     拓展参数
     * @param jsBridgeInvoke 上下文
     */
    @C2JsBridgeMethod
    public void chooseImage(final C2JsBridgeMap jsonObject, C2JsBridgeAdditional jsBridgeInvoke) {
        // count goes to readLocalMedia unchanged. isCircleCrop, height and width are not used
        // here; they travel in ChooseImageListener, which crops the first picked file when
        // isCircleCrop is true and parses height and width as integers at that point.
        final int count = jsonObject.getInt("count");
        final Boolean isCircleCrop = jsonObject.getBoolean("isCircleCrop");
        final String height = jsonObject.getString("height");
        final String width = jsonObject.getString("width");
        C2JsBridgeArray sizeTypeJsbridge = jsonObject.getJsBridgeArray("sizeType");
        C2JsBridgeArray sourceTypeJsbridge = jsonObject.getJsBridgeArray("sourceType");
        final C2JsBridgeCallback successCallback = jsonObject.getCallback("onSuccess");
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        C2MediaType mediaType = C2MediaType.GALLERY;
        // Gallery is the default and only the first sourceType entry is checked: ["camera",
        // "album"] selects CAMERA, while ["album", "camera"], an empty array or a missing key keep
        // GALLERY.
        if (sourceTypeJsbridge != null && sourceTypeJsbridge.size() > 0) {
            if ("camera".equals(sourceTypeJsbridge.getString(0))) {
                mediaType = C2MediaType.CAMERA;
            }
        }
        // The call returns at once; results reach the page only through the listener's callbacks.
        C2FileManager.readLocalMedia(jsBridgeInvoke.getmContext(), mediaType, count,
                new ChooseImageListener(this, isCircleCrop, jsBridgeInvoke, height, width, successCallback, failCallback));
    }

    /**
     * 预览图片
     */
    @C2JsBridgeMethod
    public void previewImage(C2JsBridgeMap jsonObject, C2JsBridgeAdditional jsBridgeInvoke) {
        C2JsBridgeArray url = jsonObject.getJsBridgeArray("urls");
        String current = jsonObject.getString("current");
        final C2JsBridgeCallback successCallback = jsonObject.getCallback("onSuccess");
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        ArrayList<String> urlArray = new ArrayList<>();
        if (url != null && url.size() > 0) {
            // Each element is cast to String, so urls must contain strings only.
            for (int i = 0; i < url.size(); i++) {
                urlArray.add((String) url.get(i));
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("urls", urlArray);
            bundle.putString("current", current);
            if (successCallback != null) {
                // The current time in milliseconds is the key under which the success callback is
                // stored, and the same key goes into the bundle as jsCallbackTag, which pairs the
                // opened screen with this callback.
                String jsCallbackTag = String.valueOf(System.currentTimeMillis());
                C2IntentPoolManager.getInstance().setJsCallback(jsCallbackTag, successCallback);
                bundle.putString("jsCallbackTag", jsCallbackTag);
            }
            // A registered preview activity class takes priority, but only when a current activity
            // exists to start it from; otherwise the same bundle goes through ARouter. The return
            // stops both screens from opening.
            if (C2AbsRuntimePlugins.getInstance().getPreviewImageAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null) {
                Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(), C2AbsRuntimePlugins.getInstance().getPreviewImageAcClass());
                intent.putExtras(bundle);
                C2AppStackManager.getInstance().currentActivity().startActivity(intent);
                return;
            }
            ARouter.getInstance().build("/preview/image").with(bundle).navigation();
        } else if (failCallback != null) {
            failCallback.apply(C2ErrorUtil.getErrorInfo("0", "参数异常，预览图片失败"));
        }
    }

    @C2JsBridgeMethod
    public void uploadImage(C2JsBridgeMap jsonObject) throws FileNotFoundException {
        C2JsBridgeMap sourceJsb = jsonObject.getJsBridgeMap("source");
        String path = null;
        // Without a path key, path stays null, which TextUtils.isEmpty treats like an empty
        // string, so no upload starts and neither callback fires.
        if (sourceJsb != null && sourceJsb.hasKey("path")) {
            path = sourceJsb.getString("path");
        }
        Boolean isShowProgressTips = jsonObject.getBoolean("isShowProgressTips");
        final C2JsBridgeCallback successCallback = jsonObject.getCallback("onSuccess");
        final C2JsBridgeCallback failCallback = jsonObject.getCallback("onFail");
        if (!TextUtils.isEmpty(path)) {
            // no key name: "" (the request's own default; null isn't taken)
            C2FileManager.upload("/mams/api/resource/upload", path, "", null, null, null, new C2RuntimeCallBack<C2UploadFileBean>() {
                @Override
                public void onSuccess(String msg, C2UploadFileBean data, Map header) {
                    if (successCallback != null) {
                        // The parsed C2UploadFileBean is handed to the page as it is.
                        successCallback.apply(data);
                    }
                }

                @Override
                public void onError(String code, @Nullable String msg) {
                    // The base class handling runs first, and then the page gets the code and
                    // message wrapped by C2ErrorUtil.
                    super.onError(code, msg);
                    if (failCallback != null) {
                        failCallback.apply(C2ErrorUtil.getErrorInfo(String.valueOf(code), msg));
                    }
                }
            });
        }
    }

}
