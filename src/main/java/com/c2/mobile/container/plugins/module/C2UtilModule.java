package com.c2.mobile.container.plugins.module;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.container.bean.C2CacheBean;
import com.c2.mobile.container.bean.C2ContactConfigBean;
import com.c2.mobile.container.bean.C2NotificationBean;
import com.c2.mobile.container.bean.C2NotificationInfo;
import com.c2.mobile.container.bean.C2VersionBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.net.C2MobileContainerNetFactory;
import com.c2.mobile.container.plugins.route.C2MicroContainerRoute;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.core.util.C2CacheUtils;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.runtime.app.C2VersionCheckManager;
import com.c2.mobile.runtime.app.C2VersionUpdateDialog;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2LocationBean;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.net.base.C2Method;
import com.c2.mobile.runtime.net.base.C2MethodInvoke;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.router.C2AppLinkManager;
import com.c2.mobile.runtime.router.C2RouterManager;
import com.c2.mobile.runtime.share.C2Share;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * @Description 工具类相关的 JsBridge 方法
 */
public class C2UtilModule extends C2AbsJsModule {

    public static final String TAG = "C2UtilModule";

    @Override
    public String getModuleName() {
        return "util";
    }

    /**
     * 获取消息推送的设置
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void getMessageNotification(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        boolean newMessage = parameters.getBoolean("newMessage");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmContext() != null) {
            C2Method invoke = C2MethodInvoke
                    .invoke("get");
            C2MobileContainerNetFactory.request("/msg/api/users/setting", invoke)
                    .execute(new C2RuntimeCallBack<C2NotificationBean>() {
                        @Override
                        public void onSuccess(String flag, C2NotificationBean c2NotificationBean, Map extraData) {
                            if (c2NotificationBean != null && successCallback != null) {
                                C2NotificationInfo c2NotificationInfo = new C2NotificationInfo();
                                c2NotificationInfo.newMessage = !c2NotificationBean.isDisturb();
                                c2NotificationInfo.detailMessage = !c2NotificationBean.isDefMsg();
                                c2NotificationInfo.sound = true;
                                c2NotificationInfo.alert = true;
                                successCallback.apply(c2NotificationInfo);
                            }
                        }

                        @Override
                        public void onError(String flag, String msg) {
                            super.onError(flag, msg);
                            if (failCallback != null) {
                                failCallback.apply(C2ErrorUtil.getErrorInfo(String.valueOf(flag), msg));
                            }
                        }
                    });

        }

    }


    /**
     * 设置是否开启手机消息通知
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void setMessageNotification(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        boolean newMessage = parameters.getBoolean("newMessage");
        boolean detailMessage = parameters.getBoolean("detailMessage");
        boolean sound = parameters.getBoolean("sound");
        boolean alert = parameters.getBoolean("alert");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmContext() != null) {
            HashMap<String, Object> queryparams = new HashMap<>();
            queryparams.put("disturb", !newMessage);
            queryparams.put("defMsg", !detailMessage);
            C2Method invoke = C2MethodInvoke
                    .invoke("post");
            C2MobileContainerNetFactory.request("/msg/api/users/setting", invoke)
                    .setQueryParams(queryparams)
                    .execute(new C2RuntimeCallBack<C2NotificationBean>() {
                        @Override
                        public void onSuccess(String flag, C2NotificationBean c2NotificationBean, Map extraData) {
                            if (c2NotificationBean != null && successCallback != null) {
                                C2NotificationInfo c2NotificationInfo = new C2NotificationInfo();
                                c2NotificationInfo.newMessage = newMessage;
                                c2NotificationInfo.detailMessage = detailMessage;
                                c2NotificationInfo.sound = true;
                                c2NotificationInfo.alert = true;
                                successCallback.apply(c2NotificationInfo);
                            }
                        }

                        @Override
                        public void onError(String flag, String msg) {
                            super.onError(flag, msg);
                            if (failCallback != null) {
                                failCallback.apply(C2ErrorUtil.getErrorInfo(String.valueOf(flag), msg));
                            }
                        }
                    });

        }
    }

    /**
     * 打开原生页面
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void open(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        String name = parameters.getString("name");
        C2JsBridgeMap params = parameters.getJsBridgeMap("params");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            parseOpenNative(additional.getmContext(), params, name, "", ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack());
            if (successCallback != null) {
                successCallback.apply();
            }
        } else {
            if (failCallback != null) {
                failCallback.apply();
            }
        }

    }

    /**
     * 解析打开本地原生
     *
     * @param context
     * @param params
     * @param name
     * @param url
     */
    public static void parseOpenNative(Context context, C2JsBridgeMap params, String name, String url, C2WebViewUiCallBack uiCallBack) {

        if (context == null) {
            return;
        }
        if ("main_tab".equals(name)) {
            if (params != null && params.hasKey("appId")) {
                uiCallBack.switchMainTab(params.getString("appId"));
            }
        } else if ("auth".equals(name)) {

        }
    }


    /**
     * 打开微应用
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void openApp(C2JsBridgeMap parameters) {
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        C2MicroContainerRoute.openApp(parameters, new C2RouterManager.MicroRouteCallBack() {
            @Override
            public void routeError() {
                if (failCallback != null) {
                    failCallback.apply(C2ErrorUtil.getErrorInfo("0", "跳转微应用失败"));
                }
            }

            @Override
            public void routeSucess() {

            }
        });
    }

    /**
     * 通过URL地址打开相应的网页、微应用、原生页面
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void openLink(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {

        String url = parameters.getString("url");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (!TextUtils.isEmpty(url)) {
            C2AppLinkManager.getInstance().openLink(additional.getmContext(), url);
        } else {
            if (failCallback != null) {
                failCallback.apply(C2ErrorUtil.getErrorInfo("0", "url为空"));
            }
        }

    }

    /**
     * 获取当前微应用传递的参数
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void getMicroAppParams(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");

        if (successCallback != null && additional.getmContext() instanceof C2WebViewActivity) {
            String params = ((C2WebViewActivity) additional.getmContext()).getC2_microApp_params();
            if (null == params) {
                params = "";
            }
            successCallback.apply(params);
        }
    }

    /**
     * 复制文本到剪贴板
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void clipboardData(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        String text = parameters.getString("text");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmContext() != null) {
            C2SystemUtils.copyContentToClipboard(additional.getmContext(), text);
            if (null != successCallback) {
                successCallback.apply("");
            }
        }

    }

    /**
     * 清除缓存
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void clearCache(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        boolean isSuccess = C2CacheUtils.clearAllCache(additional.getmContext());
        if (isSuccess && null != successCallback) {
            successCallback.apply("");
        } else if (!isSuccess && null != failCallback) {
            failCallback.apply("");
        }
    }

    /**
     * getLaunchOptions 获取启动参数
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void getLaunchOptions(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        try {
            C2ContactConfigBean contactConfig = C2PersistentLoader.getInstance().getParcelable("contactConfig", C2ContactConfigBean.class);
            if (contactConfig != null) {
                successCallback.apply(contactConfig);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取缓存大小
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void getCacheSize(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        try {
            long size = C2CacheUtils.getTotalCacheSize(additional.getmContext());
            C2CacheBean c2CacheBean = new C2CacheBean();
            c2CacheBean.cacheSize = size;
            if (successCallback != null) {
                successCallback.apply(c2CacheBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统分享
     *
     * @param parameters
     */
    @C2JsBridgeMethod
    public void share(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        String type = parameters.getString("type");
        String path = parameters.getString("url");
        String title = parameters.getString("title");
        String content = parameters.getString("text");
        String thumb = parameters.getString("thumbImage");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        C2Share.Builder build = new C2Share.Builder((Activity) additional.getmContext());

        if ("image".equals(type)) {
            build.setContentType("image/*")
                    .setShareFileUri(FileUtils.getUri(new File(path)))
                    .setTitle(title)
                    .build()
                    .shareBySystem();

        } else if ("text".equals(type)) {
            build.setContentType("text/plain")
                    .setTextContent(content)
                    .setTitle(title)
                    .build()
                    .shareBySystem();
        } else {
            build.setContentType("*/*")
                    .setShareFileUri(FileUtils.getUri(new File(path)))
                    .build()
                    .shareBySystem();
        }

    }

    /**
     * 获取地理位置
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void getLocation(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        String type = parameters.getString("type");
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmContext() instanceof C2BaseActivity) {
            ((C2BaseActivity) additional.getmContext()).requestPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new Function1() {
                @Override
                public Object invoke(Object grantedPermissions) {
                    LocationManager lm = (LocationManager) additional.getmContext().getSystemService(Context.LOCATION_SERVICE);
                    String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                    if (lm.isProviderEnabled(provider)) {
                        lm.requestSingleUpdate(provider, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                C2LocationBean bean = new C2LocationBean();
                                bean.setLatitude(location.getLatitude());
                                bean.setLongitude(location.getLongitude());
                                if (successCallback != null) {
                                    successCallback.apply(bean);
                                }
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                            }
                        }, Looper.getMainLooper());
                        return null;
                    }
                    new AlertDialog.Builder(additional.getmContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("获取位置失败")
                            .setMessage("未开启位置信息，是否前往开启")
                            .setNegativeButton("取消",
                                    new LocationDisabledToastListener(new LocationModuleContext(additional)))
                            .setPositiveButton("确定",
                                    new LocationSettingsClickListener(new LocationModuleContext(additional)))
                            .show();
                    return null;
                }
            }, new Function1() {
                @Override
                public Object invoke(Object deniedPermissions) {
                    if (failCallback != null) {
                        failCallback.apply(C2ErrorUtil.getErrorInfo("0", "权限被拒绝"));
                    }
                    new AlertDialog.Builder(additional.getmContext())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("权限被拒绝")
                            .setMessage("前往设置授予位置权限")
                            .setNegativeButton("取消",
                                    new LocationPermissionToastListener(new PermissionModuleContext(additional)))
                            .setPositiveButton("确定",
                                    new OpenSettingClickListener(new PermissionModuleContext(additional)))
                            .show();
                    return null;
                }
            });


        }
    }

    /**
     * 启动app中提供的签章盘界面
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void signAnnotation(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().signAnnotation(successCallback, failCallback);
        }
    }

    /**
     * pdfAnnotation
     * 启动pdf控制器，需包含原生签章功能
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void pdfAnnotation(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        try {
            String pdfPath = C2PersistentLoader.getInstance().getString("lastPdfPath");

            if (!TextUtils.isEmpty(pdfPath)) {
                File file = new File(pdfPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userName = parameters.getString("userName");
        String fileName = parameters.getString("fileName");
        String copyRight = parameters.getString("copyRight");
        String filePath = parameters.getString("filePath");
        boolean isPreview = parameters.getBoolean("isPreview");

        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().pdfAnnotation(successCallback, failCallback, userName, filePath, copyRight, fileName, isPreview);

        }
        C2PersistentLoader.getInstance().put("lastPdfPath", filePath);


    }

    /**
     * 检查版本更新
     *
     * @param parameters
     * @param additional
     */
    @C2JsBridgeMethod
    public void updateCheck(C2JsBridgeMap parameters, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback successCallback = parameters.getCallback("onSuccess");
        C2JsBridgeCallback failCallback = parameters.getCallback("onFail");
        if (C2AbsRuntimeManager.getInstance().getC2RuntimeConfig() == null || C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getAppId() == null) {
            return;
        }
        C2VersionCheckManager.getInstance().checkVersionFromJs(additional.getmContext(), new C2VersionCheckManager.CheckVersionBack() {
            @Override
            public void haveNewVersion(boolean isLatest, C2VersionUpdateDialog dialog) {
                C2VersionBean c2VersionBean = new C2VersionBean();
                c2VersionBean.isLatest = !isLatest;
                if (successCallback != null) {
                    successCallback.apply(c2VersionBean);
                }
                if (isLatest && additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
                    ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().onVersionDialogShow(dialog);
                }
            }

            @Override
            public void checkVersionErr(String s) {
                if (failCallback != null) {
                    failCallback.apply(C2ErrorUtil.getErrorInfo("0", s));
                }
            }
        }, C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getAppId());

    }

    /**
     * The call whose location dialog is showing (LocationDisabledToastListener, LocationSettingsClickListener).
     */
    public static class LocationModuleContext {
        public final C2JsBridgeAdditional module;

        public LocationModuleContext(C2JsBridgeAdditional module) {
            this.module = module;
        }
    }

    /**
     * The call whose permission dialog is showing (LocationPermissionToastListener, OpenSettingClickListener).
     */
    public static class PermissionModuleContext {
        public final C2JsBridgeAdditional module;

        public PermissionModuleContext(C2JsBridgeAdditional module) {
            this.module = module;
        }
    }

    public interface C2UtilModuleCallBack {

        void switchMainTab(String appId);

        void signAnnotation(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback);

        void pdfAnnotation(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback, String userName, String filePath, String copyRight, String fileName, boolean isPreser);

        void onVersionDialogShow(C2VersionUpdateDialog dialog);
    }

}
