/*
 * Turns app links into navigation. parseAppLink splits a link at "/client/" into a scheme, a host,
 * a recognised client path and Base64-decoded query parameters. It returns null when the link
 * lacks a colon, a "/client/" segment or an accepted prefix. jump2Page and openLink act on that
 * result. A micro-program link opens the locally stored micro app, or asks the server for its
 * release and may download it. A link with an accepted prefix but no recognised path goes to the
 * registered interceptor. Anything else opens in a web container.
 */
package com.c2.mobile.runtime.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.update.AppUpdateDownloadListener;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.exception.C2NetWork;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2AppLinkBean;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2NewVersionReleaseBean;
import com.c2.mobile.runtime.bean.C2VersionReleaseBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 解析AppLink theF : - scheme :// hostName:port / path ? parameter
 * ex: c2app://com.xxx.xxx/client/op/open?
 */
public class C2AppLinkManager {

    /**
     * The three recognised client paths carry no leading slash, because parseAppLink builds its
     * candidates as "client/" plus a split segment and compares those against PATHSUB.
     */
    public static final String CLIENT_OP_OPEN = "client/op/open";

    public static final String CLIENT_MICRO_PROGRAM_OPEN = "client/micro_program/open";

    public static final String CLIENT_CHAT_OPEN = "client/chat/open";

    /**
     * Accepted link prefixes. parseAppLink keeps a link only when the text before "/client/"
     * contains one of them. parseCustomAppLink copies the first two into the bean as scheme and
     * host and skips their combined length, 8 plus 38 = 46 characters, at the start of the link.
     */
    public final static String[] PRESUB = new String[]{"c2app://", "applink.mobile.company.example/context", "c2:/"};

    /**
     * This static list is filled by the constructor, and parseAppLink only sets a path that it
     * finds here; the list is always filled in time, because parsing needs an instance.
     */
    public final static ArrayList<String> PATHSUB = new ArrayList<>();

    public static class AppLinkManagerHolder {
        public static C2AppLinkManager instance = new C2AppLinkManager();
    }

    /**
     * 自定义applink拦截
     * @param onInterceptAppLink applink接口
     */
    public void setOnInterceptAppLink(OnParseAppLink onInterceptAppLink) {
        // The interceptor receives the result of parseCustomAppLink for links that have an
        // accepted prefix but no recognised path; while it is null, those links are dropped
        // without any navigation.
        this.onInterceptAppLink = onInterceptAppLink;
    }

    public OnParseAppLink getOnInterceptAppLink() {
        return onInterceptAppLink;
    }

    public OnParseAppLink onInterceptAppLink;

    /**
     * Appends to the shared static list, so each new instance adds the three paths again; lookups
     * with contains still give the same answer.
     */
    public C2AppLinkManager() {
        PATHSUB.add(CLIENT_OP_OPEN);
        PATHSUB.add(CLIENT_MICRO_PROGRAM_OPEN);
        PATHSUB.add(CLIENT_CHAT_OPEN);
    }

    public static C2AppLinkManager getInstance() {
        return AppLinkManagerHolder.instance;
    }

    public interface OnParseAppLink {
        /**
         * 自定义applink跳转url接口
         * @param c2AppLinkBean 自定义跳转地址
         */
        void appLinkResult(C2AppLinkBean c2AppLinkBean);
    }

    /**
     * 跳转url处理
     * @param context context
     * @param appLink url
     */
    public void jump2Page(Context context, String appLink) {
        // Routes a link without needing an Activity. An empty link is ignored, and a parsed app
        // link is dispatched by its path. Anything parseAppLink rejects is opened as a web page,
        // using the activity tracked by C2AppStackManager rather than the given context.
        if (TextUtils.isEmpty(appLink)) {
            return;
        }
        C2AppLinkBean c2AppLinkBean = parseAppLink(appLink);
        if (null != c2AppLinkBean) {
            if (!TextUtils.isEmpty(c2AppLinkBean.getPath())) {
                C2Log.d("公众号跳转URl:" + c2AppLinkBean.getPath());
                if (CLIENT_MICRO_PROGRAM_OPEN.equals(c2AppLinkBean.getPath())) {
                    C2Log.d("公众号跳转param:" + String.valueOf(c2AppLinkBean.getParam()));
                    HashMap<String, String> param = c2AppLinkBean.getParam();
                    // Opening a micro program needs an appId query parameter, and nothing happens
                    // without it; an optional path parameter becomes the page to open inside the
                    // app and stays null when absent.
                    if (null != param && param.containsKey("appId")) {
                        String appId = param.get("appId");
                        String innerUrl = null;
                        if (param.containsKey("path")) {
                            innerUrl = param.get("path");
                        }
                        // Uses the first locally stored record for the appId. Only when none
                        // exists does it go to the server, so an installed app opens immediately
                        // without an update check here.
                        C2MicroAppBean c2MicroAppBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
                        if (null == c2MicroAppBean) {
                            // checkAppRelease works asynchronously and this method returns before
                            // it finishes; the only follow-up is the download it may start.
                            checkAppRelease(context, appId, innerUrl);
                        } else {
                            C2RouterManager.jump2WebView(context, c2MicroAppBean, innerUrl);
                        }
                    }
                } else if (CLIENT_OP_OPEN.equals(c2AppLinkBean.getPath())) {

                } else if (CLIENT_CHAT_OPEN.equals(c2AppLinkBean.getPath())) {

                } else {
                    if (null != onInterceptAppLink) {
                        //自定义url解析
                        onInterceptAppLink.appLinkResult(parseCustomAppLink(appLink));
                    }
                }
            } else {
                // Reached when the link passed parseAppLink's prefix check but no split segment
                // matched PATHSUB; the interceptor gets a separate parse of the whole link.
                if (null != onInterceptAppLink) {
                    onInterceptAppLink.appLinkResult(parseCustomAppLink(appLink));
                }
            }
        } else {
            // parseAppLink returned null because the link has no colon, no "/client/" segment or
            // no accepted prefix, so the raw link is handed to a web container as its url.
            C2Log.d("jump2Page presub incorrect");

            Bundle bundle = new Bundle();

            C2Log.d("WebView跳转路径Url:" + appLink);

            bundle.putString("url", appLink);

            bundle.putString("appId", "");
            bundle.putString("tag", "");

            // A registered custom web activity is launched directly from the current activity, but
            // only when both exist; otherwise the router's "/micro/Container" route gets the same
            // bundle. Both paths add FLAG_ACTIVITY_NEW_TASK.
            if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null
                    && C2AppStackManager.getInstance().currentActivity() != null) {
                Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),
                        C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                C2AppStackManager.getInstance().currentActivity().startActivity(intent);
            } else {
                C2ARouterUtils.navigation("/micro/Container", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    /**
     * 跳转url处理
     * @param context context
     * @param appLink url
     */
    public void openLink(Context context, String appLink) {
        if (TextUtils.isEmpty(appLink)) {
            return;
        }
        // Unlike jump2Page, this does nothing unless the context is an Activity; a null,
        // application or service context is ignored.
        if (null != context && context instanceof Activity) {
            // Any link starting with "http", which includes https, skips app-link parsing and
            // opens in the web container, with options read from its own query string.
            if (appLink.startsWith("http")) {
                //完整链接直接打开
                C2WebViewParams c2WebParams = new C2WebViewParams();
                HashMap<String, String> params = C2RouterManager.parseUrlParams(appLink);
                if (params != null) {
                    if (params.containsKey("c2_nav_hidden")) {
                        // Boolean.parseBoolean yields true only for "true" in any letter case; any
                        // other value, including an empty one, gives false.
                        c2WebParams.setNavHidden(Boolean.parseBoolean(params.get("c2_nav_hidden")));
                    }
                    if (params.containsKey("title")) {
                        c2WebParams.setTitle(params.get("title"));
                    }
                    if (params.containsKey("c2_nav_bgcolor")) {
                        c2WebParams.setNavBgColor(params.get("c2_nav_bgcolor"));
                    }
                    if (params.containsKey("c2_orientation")) {
                        c2WebParams.setOrientation(params.get("c2_orientation"));
                    }
                }
                // This bundle carries the parsed options as the serializable "webViewParams" extra
                // and, unlike the fallback below, has no appId or tag extras.
                Bundle bundle = new Bundle();
                bundle.putString("url", appLink);
                bundle.putSerializable("webViewParams", c2WebParams);
                if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null
                        && C2AppStackManager.getInstance().currentActivity() != null) {
                    Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),
                            C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    C2AppStackManager.getInstance().currentActivity().startActivity(intent);
                } else {
                    C2ARouterUtils.navigation("/micro/Container", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                //解析URL操作
                C2AppLinkBean c2AppLinkBean = parseAppLink(appLink);
                // From here the handling matches jump2Page: micro-program links open or fetch the
                // app, unmatched app links go to the interceptor, and non-app links open as web
                // pages.
                if (null != c2AppLinkBean) {
                    if (!TextUtils.isEmpty(c2AppLinkBean.getPath())) {
                        C2Log.d("公众号跳转URl:" + c2AppLinkBean.getPath());
                        if (CLIENT_MICRO_PROGRAM_OPEN.equals(c2AppLinkBean.getPath())) {
                            C2Log.d("公众号跳转param:" + String.valueOf(c2AppLinkBean.getParam()));
                            HashMap<String, String> param = c2AppLinkBean.getParam();
                            if (null != param && param.containsKey("appId")) {
                                String appId = param.get("appId");
                                String innerUrl = null;
                                if (param.containsKey("path")) {
                                    innerUrl = param.get("path");
                                }
                                C2MicroAppBean c2MicroAppBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
                                if (null == c2MicroAppBean) {
                                    checkAppRelease(context, appId, innerUrl);
                                } else {
                                    C2RouterManager.jump2WebView(context, c2MicroAppBean, innerUrl);
                                }
                            }
                        } else if (CLIENT_OP_OPEN.equals(c2AppLinkBean.getPath())) {

                        } else if (CLIENT_CHAT_OPEN.equals(c2AppLinkBean.getPath())) {

                        } else {
                            if (null != onInterceptAppLink) {
                                //自定义url解析
                                onInterceptAppLink.appLinkResult(parseCustomAppLink(appLink));
                            }
                        }
                    } else {
                        if (null != onInterceptAppLink) {
                            onInterceptAppLink.appLinkResult(parseCustomAppLink(appLink));
                        }
                    }
                } else {
                    C2Log.d("jump2Page presub incorrect");

                    Bundle bundle = new Bundle();

                    C2Log.d("WebView跳转路径Url:" + appLink);

                    bundle.putString("url", appLink);

                    bundle.putString("appId", "");
                    bundle.putString("tag", "");

                    if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null
                            && C2AppStackManager.getInstance().currentActivity() != null) {
                        Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),
                                C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        C2AppStackManager.getInstance().currentActivity().startActivity(intent);
                    } else {
                        C2ARouterUtils.navigation("/micro/Container", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }
        }
    }

    /**
     * 解析url数据
     * @param appLink 应用链接
     * @return 自定义数据
     */
    public C2AppLinkBean parseAppLink(String appLink) {
        C2AppLinkBean c2AppLinkBean = null;
        if (!TextUtils.isEmpty(appLink)) {
            // A link containing "android" is first tried as JSON whose "android" field holds the
            // real link. If parsing fails or the field is missing, the exception is printed and
            // the original text is parsed instead.
            if (appLink.contains("android")) {
                try {
                    JSONObject jsonObject = new JSONObject(appLink);
                    appLink = jsonObject.getString("android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            c2AppLinkBean = new C2AppLinkBean();
            // scheme
            int i = appLink.indexOf(":");
            // 没有scheme的不是applink
            if (i < 0) {
                return null;
            }
            String scheme = appLink.substring(0, i);
            C2Log.d("scheme: " + scheme);

            C2Log.d("appLink: " + appLink);

            // 非applink格式，交给WebView打开
            if (!appLink.contains("/client/")) {
                return null;
            }
            String preSub = appLink.substring(0, appLink.indexOf("/client/"));
            if (TextUtils.isEmpty(preSub)) {
                return null;
            }
            //判断是否包含线上与测试环境applink,不包含则拦截
            boolean contains = false;
            // This is a substring match, so a prefix found anywhere in preSub counts, and the
            // first match ends the loop.
            for (String presub : PRESUB) {
                if (preSub.contains(presub)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return null;
            }
            String behindSub = appLink.substring(appLink.indexOf("/client/"));
            C2Log.d("preSub: " + preSub);
            C2Log.d("behindSub: " + behindSub);
            // host
            int hostStart = preSub.indexOf("//") + 2;
            int hostEnd = preSub.lastIndexOf("/");
            String host = preSub.substring(hostStart, hostEnd < hostStart ? preSub.length() : hostEnd);
            C2Log.d("host: " + host);
            // queryParam (a link without one has no parameters)
            int query = behindSub.indexOf("?") < 0 ? behindSub.length() : behindSub.indexOf("?");
            // When there is no "?", query equals the length, so queryParam is empty and
            // parseParams returns null rather than an empty map.
            String queryParam = behindSub.substring(query);
            C2Log.d("queryParam: " + queryParam);
            // For "/client/micro_program/open?appId=X", clientSub is "/client/micro_program/open".
            // Splitting it on "/client/" gives "" and "micro_program/open", and only the second,
            // rebuilt as "client/micro_program/open", is found in PATHSUB.
            String clientSub = behindSub.substring(behindSub.indexOf("/client/"), query);
            C2Log.d("clientSub: " + clientSub);
            String[] split = clientSub.split("/client/");
            for (String tempPath : split) {
                // The first matching segment wins; when none matches, setPath is never called and
                // the path is left unset.
                if (PATHSUB.contains(("client/" + tempPath))) {
                    c2AppLinkBean.setPath("client/" + tempPath);
                    break;
                }
            }
            c2AppLinkBean.setScheme(scheme);
            c2AppLinkBean.setHost(host);
            c2AppLinkBean.setParam(parseParams(queryParam));
        }
        return c2AppLinkBean;
    }

    /**
     * 解析自定义applink跳转参数
     * @param appLink 自定义跳转地址
     * @return 自定义数据
     */
    public C2AppLinkBean parseCustomAppLink(String appLink) {
        // Builds a bean for the interceptor without reading the link's real scheme or host. Scheme
        // and host are always the first two PRESUB entries, and the path is read after a fixed
        // 46-character offset, their combined length. For a link whose first 46 characters are
        // followed by "news/detail?id=X", the path becomes "news/detail" and the parameters come
        // from "?id=X".
        C2AppLinkBean c2AppLinkBean = null;
        if (!TextUtils.isEmpty(appLink)) {
            c2AppLinkBean = new C2AppLinkBean();
            c2AppLinkBean.setScheme(PRESUB[0]);
            c2AppLinkBean.setHost(PRESUB[1]);
            if (appLink.contains("?")) {
                int i = appLink.indexOf("?");
                // The query is split off only when the "?" lies beyond the fixed offset; a "?"
                // inside the first 46 characters falls through to the code below, which keeps the
                // query in the path.
                if (i > (PRESUB[0].length() + PRESUB[1].length())) {
                    String clientSub = appLink.substring(PRESUB[0].length() + PRESUB[1].length(), appLink.indexOf("?"));
                    C2Log.d("clientSub: " + clientSub);
                    c2AppLinkBean.setPath(clientSub);
                    // queryParam
                    String queryParam = appLink.substring(appLink.indexOf("?"));
                    C2Log.d("queryParam: " + queryParam);
                    c2AppLinkBean.setParam(parseParams(queryParam));
                    return c2AppLinkBean;
                }
            }
            // Links of 46 characters or fewer get no path, and an empty or null link returns null
            // instead of a bean.
            if (appLink.length() > (PRESUB[0].length() + PRESUB[1].length())) {
                c2AppLinkBean.setPath(appLink.substring(PRESUB[0].length() + PRESUB[1].length()));
            }
        }
        return c2AppLinkBean;
    }

    /**
     * appLink数据转化为键值对
     * @param queryParam url数据
     * @return Hash值
     */
    public final HashMap<String, String> parseParams(String queryParam) {
        // Returns null when the text is empty or has no "?"; otherwise it returns a map, possibly
        // empty, because malformed pairs are only logged.
        if (TextUtils.isEmpty(queryParam) || !queryParam.contains("?")) {
            return null;
        }
        HashMap<String, String> mapinfo = null;
        try {
            //截取？后面的数据
            String substring = queryParam.substring(queryParam.indexOf("?") + 1);
            // Splitting on "&" means an empty query, just "?", yields one empty pair; that pair
            // has no "=" and is skipped, leaving an empty map.
            String[] splits = substring.split("&");
            mapinfo = new HashMap<>(splits.length);
            for (int i = 0; i < splits.length; i++) {
                try {
                    String temp = splits[i];
                    // The key is the text before the first "=" and the value is everything after
                    // it, so Base64 padding such as a trailing "==" stays in the value. A pair
                    // without "=" makes substring(0, -1) throw, and a value that is not valid
                    // Base64 makes decode throw; either way, only that pair is skipped. A repeated
                    // key keeps its last value.
                    int index = temp.indexOf("=");
                    String key = temp.substring(0, index);
                    String value = temp.substring(temp.indexOf("=") + 1);
                    byte[] decode = Base64.decode(value, Base64.DEFAULT);
                    mapinfo.put(key, new String(decode, "UTF-8"));
                } catch (Exception e) {
                    C2Log.d("applink parseParams err：" + e.getMessage());
                    e.printStackTrace();
                }
            }
            C2Log.d("mapinfo=>>", mapinfo.toString());
        } catch (Exception e) {
            C2Log.d("applink parseParams error：" + e.getMessage());
            e.printStackTrace();
        }
        return mapinfo;
    }

    /**
     * 检测微应用升级
     * @param context  context
     * @param appId    applink appId
     * @param innerUrl 内部地址
     */
    public static void checkAppRelease(Context context, String appId, String innerUrl) {
        // Asks the server for the current release of one micro app by posting {"appIds": [appId]}.
        // Everything after that runs in the callback, and errors are only passed to the base
        // callback.
        List<String> msgIds = new ArrayList<>();
        msgIds.add(appId);
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("appIds", msgIds);
        C2RuntimeNet.post("/mams/api/versions/releaseV2")
                .setBodyParams(params)
                .execute(new C2RuntimeCallBack<List<C2NewVersionReleaseBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(String code, List<C2NewVersionReleaseBean> data, Map<String, List<String>> extras) {
                        // Only the first returned release is used; an empty or null list does
                        // nothing.
                        if (null != data && data.size() > 0) {
                            C2NewVersionReleaseBean result = data.get(0);
                            C2VersionReleaseBean c2VersionReleaseBean = C2NewVersionReleaseBean.trans2VersionBean(result,
                                    C2SystemUtils.getVersionCode(C2ApplicationWrapper.getContext()));
                            C2Log.d("获取线上微应用 type = " + result.type);
                            // Looks up the local copy by the appId in the converted release rather
                            // than by the requested one.
                            C2MicroAppBean c2MicroAppBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(c2VersionReleaseBean
                                    .getAppId());
                            // With no local copy, a missing app record or an app of type 5, which
                            // the log labels native, ends here without a download.
                            if (null == c2MicroAppBean) {
                                //本地不存在去使用微应用，使用微应用
                                if (null == c2VersionReleaseBean.getApp() || c2VersionReleaseBean.getApp().getType() == 5) {
                                    //原生
                                    C2Log.d("applink is native 原生");
                                } else {
                                    // Download mode 1 downloads on any network, mode 0 only when
                                    // Wi-Fi is connected, and any other mode never downloads.
                                    if (c2VersionReleaseBean.getDownloadMode() == 1 || (c2VersionReleaseBean.getDownloadMode() == 0 &&
                                            C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                        downloadAppVersion(context, appId, c2VersionReleaseBean, innerUrl);
                                    }
                                }
                            } else {
                                // With a local copy, nothing happens unless the remote version
                                // code is strictly greater: remote 12 over local 11 proceeds,
                                // while 11 over 11 stops. An empty download url is only logged.
                                if (c2VersionReleaseBean.getVersionCode() > c2MicroAppBean.getVersionCode()) {
                                    if (!TextUtils.isEmpty(c2VersionReleaseBean.getUrl())) {
                                        if (null == c2VersionReleaseBean.getApp() || c2VersionReleaseBean.getApp().getType() == 5) {
                                            //原生
                                            C2Log.d("applink is native 原生");
                                        } else {
                                            if (c2VersionReleaseBean.getDownloadMode() == 1 || (c2VersionReleaseBean.getDownloadMode() == 0 &&
                                                    C2NetWork.isWifiConnected(C2ApplicationWrapper.getContext()))) {
                                                downloadAppVersion(context, appId, c2VersionReleaseBean, innerUrl);
                                            }
                                        }
                                    } else {
                                        //原生
                                        C2Log.d("applink is native 原生");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 微应用下载
     * @param context         context
     * @param appId           applink appId
     * @param c2VersionReleaseBean 微应用更新信息
     * @param innerUrl        内部地址
     */
    public static void downloadAppVersion(final Context context, String appId, C2VersionReleaseBean c2VersionReleaseBean, final String innerUrl) {
        // Does nothing without a download url. The zip is named from the release's own appId and
        // version code, so appId "abc" with version 12 gives "abc12.zip". The release, the context
        // and innerUrl are handed to AppUpdateDownloadListener.
        if (!TextUtils.isEmpty(c2VersionReleaseBean.getUrl())) {
            String appName = c2VersionReleaseBean.getAppId() + c2VersionReleaseBean.getVersionCode() + ".zip";
            C2Log.i("downloadApp appName = " + appName + " url = " + c2VersionReleaseBean.getUrl());
            C2FileManager.downLoad(c2VersionReleaseBean.getUrl(), appName,
                    new AppUpdateDownloadListener(c2VersionReleaseBean, context, innerUrl));
        }
    }
}
