/*
 * X5 WebView used by the container: each constructor runs configure, which applies the shared
 * settings, attaches a C2JsBridge and makes the view its own download listener. Once added to a
 * Lifecycle, it forwards pause, resume and destroy to the UI callback if one is set. A download
 * asks for storage permission, takes its file name from the URL and saves into the public
 * Documents folder. Only one download is tracked at a time, and destroy cancels it.
 */
package com.c2.mobile.container.webview.view;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.c2.mobile.container.jsbridge.C2AbsJsBridge;
import com.c2.mobile.container.jsbridge.C2JsBridge;
import com.c2.mobile.core.net.download.callback.IDownloadOperateListener;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.core.util.C2ToastUtils;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

public class C2WebView extends C2BaseWebView implements DownloadListener, LifecycleObserver {
    public C2WebViewUiCallBack uiCallBack;
    public C2AbsJsBridge jsBridge;
    /**
     * Below 1, back finishes the activity; at 1 or more it steps back in history. configure sets
     * it to 1.
     */
    public int backBehavior;

    /**
     * Holds the current download so that a new download or destroy can cancel it.
     */
    public IDownloadOperateListener downloadOperate; // 下载任务操作监听器
    /**
     * Set in configure from getContext(); onDownloadStart casts it to ComponentActivity, so the
     * view must be created with such an activity as its context.
     */
    public Context webContext;

    @Override
    public void addLifeCycleObserver(Lifecycle lifecycle) {
        Objects.requireNonNull(lifecycle);
        // Registering here is what lets the lifecycle deliver the ON_* annotated methods below.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (this.uiCallBack != null) {
            this.uiCallBack.dispatchOnDestroy();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (this.uiCallBack != null) {
            this.uiCallBack.dispatchOnPause();
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (this.uiCallBack != null) {
            this.uiCallBack.dispatchOnResume();
        }
    }

    public C2WebView(Context context) {
        super(context);
        this.configure();
    }

    public C2WebView(Context context, boolean incognito) {
        super(context, incognito);
        this.configure();
    }

    public C2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configure();
    }

    @Override
    public void callJsPrompt(String func, JsPromptResult result) {
        // jsBridge is created in configure, so it is set once any constructor has returned.
        this.jsBridge.callJsPrompt(func, result);
    }

    @Override
    public void destroy() {
        // Cancelling first stops a running download from outliving the view.
        if (this.downloadOperate != null) {
            this.downloadOperate.cancel();
        }
        super.destroy();
    }

    public C2WebViewUiCallBack getC2WebViewUiCallBack() {
        return uiCallBack;
    }

    /**
     * 返回
     */
    public void back(Activity activity) {
        // When backBehavior is 1 or more and there is no history, the call does nothing.
        if (this.backBehavior < 1) {
            activity.finish();
        } else if (canGoBack()) {
            goBack();
        }
    }

    @Override
    public void initJsBridge(@NonNull Context context, String jsonStr) {
        this.jsBridge.setModuleParam(context, jsonStr);
    }

    public final void configure() {
        // The assignment inside the argument sets webContext before the helper uses it.
        C2WebViewHelper.configWebViewSetting(webContext = getContext(), this);
        this.backBehavior = 1;
        // Returning true consumes the long click, so the WebView's default long-press handling
        // does not run.
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The bridge is injected into this view as soon as it is created, before any page can
        // load.
        jsBridge = new C2JsBridge();
        this.jsBridge.injectJs(this);
        this.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.e("onDownloadStart", "url: " + url + "--contentDisposition:" + contentDisposition + "--mimeType:" + mimetype);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = contentDisposition;
        if (url.contains("=")) {
            fileName = url.substring(url.lastIndexOf("=") + 1);
        } else if (url.contains("/")) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }

        try {
            // Decoding happens after the cut, so an encoded slash can reappear: "x%2F..%2Fy.txt"
            // decodes to "x/../y.txt", which baseName then reduces to "y.txt".
            fileName = URLDecoder.decode(fileName, "utf-8").toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this wrap only satisfies the
            // checked exception.
            throw new RuntimeException(e);
        }
        String finalFileName = baseName(fileName);

        // Only one download is kept: any earlier one is cancelled before the permission request.
        if (downloadOperate != null) {
            downloadOperate.cancel();
        }

        C2PermissionManager.with((ComponentActivity) webContext).request(C2PermissionGroup.STORAGE.getP(), l -> {
            // Runs only once storage permission is granted; the new task replaces the field so a
            // later download or destroy can cancel it.
            downloadOperate = C2FileManager.downLoad(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), finalFileName,new DownloadCallback(this) );
            return null;
        }, l -> {
            // When permission is denied, only a toast is shown and nothing is downloaded.
            C2ToastUtils.showShort("该操作需要存储权限,请授予!");
            return null;
        });
    }

    public void setC2WebViewUiCallBack(C2WebViewUiCallBack callBack) {
        this.uiCallBack = callBack;
    }

    private static String baseName(String name) {
        // Keeps the text after the last '/' or '\' and turns "." or ".." into an empty name;
        // "a/b\c.txt" gives "c.txt".
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(cut + 1);
        return "..".equals(base) || ".".equals(base) ? "" : base;
    }

}
