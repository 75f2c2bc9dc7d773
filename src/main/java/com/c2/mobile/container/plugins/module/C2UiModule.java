/*
 * Handles JavaScript bridge calls that change the hosting page's UI: the pull-to-refresh state,
 * the progress bar colour, a loading indicator and an advertisement dialog. Most handlers first
 * check that the call's web view is a C2WebView with a UI callback, then pass the request to that
 * callback. Others cast the call's context to an activity type and act on it directly. When a
 * guard fails, the handler returns without invoking any JavaScript callback. A timed loading
 * message is built from a toast that one timer shows again and again and a second timer stops.
 */
package com.c2.mobile.container.plugins.module;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.container.bean.C2PullRefreshEnum;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.webview.ui.C2BoothDialogFragment;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 提供 UI 控制相关的 JsBridge 接口
 */
public class C2UiModule extends C2AbsJsModule {

    @Override
    public String getModuleName() {
        return "ui";
    }

    /**
     * 禁用下拉刷新
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void pullToRefreshDisable(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        // Guard shared by the UI-callback handlers: the web view must be a C2WebView and must have
        // a UI callback. Otherwise the request is dropped and neither onSuccess nor onFail is
        // invoked.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setRefreshStatus(C2PullRefreshEnum.DISABLE);
        }
    }

    /**
     * 开启下拉刷新
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void pullToRefreshEnable(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        // Same guard as pullToRefreshDisable; only the status passed to the UI callback differs.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setRefreshStatus(C2PullRefreshEnum.ENABLE);
        }

    }

    /**
     * 立即结束下拉刷新状态
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void pullToRefreshStop(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        // STOP ends a refresh that is in progress, where DISABLE and ENABLE change whether pulling
        // is allowed at all; the guard is the same.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setRefreshStatus(C2PullRefreshEnum.STOP);
        }
    }

    /**
     * 设置数字角标
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void setBadgeNumber(C2JsBridgeMap parameters) {

        int number = parameters.getInt("number");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
    }

    /**
     * 动态设置进度条颜色
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void setProgressBarColor(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        String color = parameters.getString("color");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");

        // The colour string is forwarded to the UI callback exactly as read from the parameters,
        // with no checking here.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setProgressBarColor(color);
        }
    }

    /**
     * 为 TabBar 的某一项的右上角添加文本
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void setTabBarBadge(C2JsBridgeMap parameters) {
        String text = parameters.getString("text");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
    }

    /**
     * 隐藏数字角标
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void removeTabBarBadge(C2JsBridgeMap parameters) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");

    }

    /**
     * 关闭loading提示框
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void dismissLoading(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        // Only a C2WebViewActivity context can dismiss the loading indicator; any other context,
        // or none, leaves the call without effect or reply.
        if (additional.getmContext() != null && additional.getmContext() instanceof C2WebViewActivity) {
            ((C2WebViewActivity) additional.getmContext()).dismissLoading();
        }

    }


    /**
     * 显示loading提示框
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void showLoading(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        String title = parameters.getString("title");
        boolean mask = parameters.getBoolean("mask");
        int duration = parameters.getInt("duration");

        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmContext() != null) {
            // A positive duration selects the timed toast, which reports success when it ends.
            // Zero or a negative value shows the activity's own loading indicator instead, and
            // that path sends no callback.
            if (duration > 0) {
                showTimeToast(additional.getmContext(), title, duration, successCallback);
            } else {
                if (additional.getmContext() instanceof C2BaseActivity) {
                    ((C2BaseActivity) additional.getmContext()).showLoading();
                }
            }
        }


    }

    /**
     * Shows mesg as a long, centred toast that one Timer shows again every 2000 ms from time 0. A
     * second Timer fires once after duration ms, cancels both the toast and the repeating timer,
     * then reports success. Example: duration 5000 shows the toast at 0, 2000 and 4000 ms and ends
     * it at 5000 ms. Both timer tasks, the success callback included, run on timer threads rather
     * than on the caller's thread.
     */
    public static void showTimeToast(Context context, String mesg, int duration, C2JsBridgeCallback successCallback) {
        final Toast toast = Toast.makeText(context, mesg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        //每2秒重复显示一次
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 2000);
        //设置toast的显示总时长,到时候取消
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                if (successCallback != null) {
                    successCallback.apply("弹出成功");
                }

            }
        }, duration);
    }

    /**
     * 显示广告弹框
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void showADAlert(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        String boothCode = parameters.getString("boothCode");
        C2BoothUtils c2BoothUtils = new C2BoothUtils();
        // Looks up booth data for the runtime's app id and the requested booth code. A null
        // result, or a null context, ends the call without showing anything.
        C2BoothAnalysisBean boothAnalysisBean = c2BoothUtils.analysisBoothDb(additional.getmContext(), "", C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getAppId(), boothCode);
        if (null != boothAnalysisBean && null != additional.getmContext()) {
            // The context is cast to AppCompatActivity here and to FragmentActivity below, so this
            // path expects the call to come from such an activity.
            C2BoothAnalysisBean itemBean = c2BoothUtils.checkLocalPic(((AppCompatActivity) additional.getmContext()).getApplication(), boothAnalysisBean);
            // The dialog appears only when the checked image path names an existing regular file
            // and the booth has type 2 and status 0.
            if (new File(itemBean.image).isFile()) {
                if (itemBean.boothType == 2 && itemBean.status == 0) {
                    C2BoothDialogFragment
                            .startBoothDialog(additional.getmContext(), ((FragmentActivity) additional.getmContext()).getSupportFragmentManager(), itemBean);
                }
            }
        }
    }

    /**
     * Declares the two operations the handlers above request from the web view's UI callback.
     */
    public interface C2UiModuleCallBack {

        void setProgressBarColor(String color);

        void setRefreshStatus(C2PullRefreshEnum status);
    }

}
