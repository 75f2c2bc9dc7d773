package com.c2.mobile.container.plugins.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.c2.mobile.container.bean.C2JsHeadersBean;
import com.c2.mobile.container.bean.C2JsResponseBean;
import com.c2.mobile.container.bean.C2ProgressBean;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.plugins.C2MicroContainerPlugins;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.encryption.C2Base64;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.filemanager.C2ThirdFileManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @describe: 文件模块
 */
public class C2FileModule extends C2AbsJsModule {

    @Override
    public String getModuleName() {
        return "file";
    }

    public interface C2FileModuleCallBack {
        void setChooseLocalFileCallback(C2JsBridgeCallback jsBridgeCallback);
        void startAcForResult(Intent intent);
    }

    /**
     * The page's callbacks of one download and its progress, for FileDownloadListener.
     */
    public static class FileModuleContext {
        public final C2JsBridgeCallback progressCallback;
        public final C2JsBridgeCallback downloadCallback;
        public final C2JsBridgeCallback errorCallback;
        public final C2ProgressBean progressBar;

        public FileModuleContext(C2JsBridgeCallback progressCallback, C2JsBridgeCallback downloadCallback,
                                 C2JsBridgeCallback errorCallback, C2ProgressBean progressBar) {
            this.progressCallback = progressCallback;
            this.downloadCallback = downloadCallback;
            this.errorCallback = errorCallback;
            this.progressBar = progressBar;
        }
    }
    /**
     * 选择本地文件
     */
    @C2JsBridgeMethod
    public void chooseLocalFile(C2JsBridgeMap options, C2JsBridgeAdditional additional) {

        final C2JsBridgeCallback onSuccess = options.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = options.getCallback("onFail");
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setChooseLocalFileCallback(onSuccess);
        }
    }


    /**
     * 下载文件
     */
    @C2JsBridgeMethod
    public void downloadFile(C2JsBridgeMap options) {
        final String[] url = {options.getString("url")};
        final String name = options.getString("name");
        Log.e("TAG", "downloadFile: " + url[0]);
        final C2JsBridgeCallback onSuccess = options.getCallback("onSuccess");
        final C2JsBridgeCallback onProgress = options.getCallback("onProgress");
        final C2JsBridgeCallback onFail = options.getCallback("onFail");

        final C2ProgressBean progressBean = new C2ProgressBean();
        if (!TextUtils.isEmpty(url[0])) {
            if (!url[0].startsWith("http")) {
                if (url[0].startsWith("/")) {
                    // the gateway's address ends with '/'
                    url[0] = ((C2ApplicationWrapper.getGateWayUrl().replaceAll("/+$", "") + url[0]));
                } else {
                    url[0] = ((C2ApplicationWrapper.getGateWayUrl() + "/" + url[0]));
                }
            }

            final String finalUrl = url[0];
            C2PermissionManager.with((ComponentActivity) C2AppStackManager.getInstance().currentActivity())
                    .request(C2PermissionGroup.STORAGE.getP(), new Function1<List<String>, Unit>() {
                        @Override
                        public Unit invoke(List<String> strings) {

                            C2FileManager.downLoad( finalUrl, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), name, new FileDownloadListener(new FileModuleContext(onProgress, onSuccess, onFail, progressBean)));
                            return null;
                        }
                    }, new Function1<List<String>, Unit>() {
                        @Override
                        public Unit invoke(List<String> strings) {
                            C2ToastUtils.showShort("该操作需要存储权限,请授予!");
                            if (onFail != null) {
                                onFail.apply(C2ErrorUtil.getErrorInfo("0", "权限被拒绝"));
                            }
                            return null;
                        }

                    });

        }

    }


    /**
     * 打开本地文件
     */
    @C2JsBridgeMethod
    public void openLocalFile(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        String path = options.getString("localPath");
        if (!TextUtils.isEmpty(path) && additional.getmContext() != null) {
            Intent intent = FileUtils.openLocalFile(path);
            additional.getmContext().startActivity(intent);

        }
    }

    /**
     * 上传文件
     */
    @C2JsBridgeMethod
    public void uploadFile(C2JsBridgeMap options) throws FileNotFoundException {
        C2JsBridgeMap source = options.getJsBridgeMap("source");
        final String url = options.getString("url");
        String tempName = options.getString("name");
        final String name = "null".equals(tempName) ? "" : tempName;
        C2JsBridgeMap headerOBJ = options.getJsBridgeMap("headers");
        C2JsBridgeMap formdataOBJ = options.getJsBridgeMap("formdata");

        String filePath = null;
        if (source != null && source.hasKey("path")) {
            filePath = source.getString("path");
        }

        final C2JsBridgeCallback successCallback = options.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = options.getCallback("onFail");

        if (!TextUtils.isEmpty(filePath)) {
            Map resultHeaders = getMap(headerOBJ);
            Map<String, Object> headers = new HashMap<>();
            if (resultHeaders != null) {
                for (Object o : resultHeaders.keySet()) {
                    headers.put((String) o, resultHeaders.get(o));
                }
            }
            Map resultFormdata = getMap(formdataOBJ);
            String selfHost = "";
            try {
                selfHost = Uri.parse(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getBaseUrl()).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                // 非本服务地址的上传走三方文件管理
                if (url.startsWith("http") && !(!TextUtils.isEmpty(selfHost) && selfHost.equalsIgnoreCase(Uri.parse(url).getHost()))) {
                    C2ThirdFileManager.upload(url, filePath, name, headers, null, resultFormdata, new C2RuntimeCallBack<String>() {
                        @Override
                        public void onSuccess(String requestUrl, String body, Map<String, List<String>> headers) {
                            C2JsResponseBean result = convertResponse(requestUrl, body, headers);
                            if (successCallback != null) {
                                successCallback.apply(result);
                            }
                        }

                        @Override
                        public void onError(String requestUrl, @Nullable String errorMessage) {
                            super.onError(requestUrl, errorMessage);

                            if (onFail != null) {
                                onFail.apply(errorMessage);
                            }
                        }
                    });
                } else {
                    C2FileManager.upload(url, filePath, name, headers, null, resultFormdata, new C2RuntimeCallBack<String>() {
                        @Override
                        public void onSuccess(String requestUrl, String body, Map<String, List<String>> headers) {
                            C2JsResponseBean result = convertResponse(requestUrl, body, headers);
                            if (successCallback != null) {
                                successCallback.apply(result);
                            }
                        }

                        @Override
                        public void onError(String requestUrl, @Nullable String errorMessage) {
                            super.onError(requestUrl, errorMessage);
                            if (onFail != null) {
                                onFail.apply(errorMessage);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 预览文件
     */
    @C2JsBridgeMethod
    public void previewFile(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        String url = options.getString("url");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("appId", "");
        bundle.putString("tag", "");
        C2WebViewParams webViewParams = new C2WebViewParams();
        webViewParams.setTitle("");
        bundle.putSerializable("webViewParams", webViewParams);
        intent.putExtras(bundle);
        intent.setClass(additional.getmContext() , C2MicroContainerPlugins.getInstance().getCustomWebAcClass() == null ? C2WebViewActivity.class : C2MicroContainerPlugins.getInstance().getCustomWebAcClass());
        additional.getmContext().startActivity(intent);
    }

    /**
     * 用三方应用打开文件
     */
    @C2JsBridgeMethod
    public void openFileWithThirdParty(C2JsBridgeMap options, final C2JsBridgeAdditional additional) {
        String path = options.getString("path");
        if (!TextUtils.isEmpty(path) && additional.getmContext() != null) {
            try {
                Intent intent = FileUtils.INSTANCE.getUriIntent(additional.getmContext(), FileUtils.getMIMEType(path), new File(path));
                additional.getmContext().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
                C2ToastUtils.showShort("附件不能打开，请下载相关软件！");
            }
        }
    }

    private static C2JsResponseBean convertResponse(String requestUrl, String body,
                                            Map<String, List<String>> headers) {
        C2Log.i("Request " + " convertResponse:  " + body);
        body = C2Base64.encodeBase64(body);
        C2JsResponseBean result = new C2JsResponseBean();
        result.setCode(200);
        C2JsHeadersBean headersBean = new C2JsHeadersBean();
        if (headers != null && headers.size() > 0) {
            Set<String> keySet = headers.keySet();
            for (String name : keySet) {
                if (headers.get(name) != null) {
                    for (String value : headers.get(name)) {
                        if ("Content-Length".equalsIgnoreCase(name)) {
                            int length = Integer.parseInt(value);
                            headersBean.setContentLength(length);
                        } else if ("Content-Type".equalsIgnoreCase(name)) {
                            headersBean.setContentType(value);
                        }
                    }
                }

            }
        }
        result.setHeaders(headersBean);
        result.setBody(body);
        return result;
    }
}
