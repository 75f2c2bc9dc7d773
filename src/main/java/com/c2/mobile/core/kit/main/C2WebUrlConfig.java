/*
 * Builds a micro app's address as host plus start path, using records from the micro-app database.
 * The host comes from a lookup by app code, falling back to app id. It resolves to the app's
 * stored url for type 5, a virtual-domain host for a local package, or an online address. The
 * start path comes from the app's start file, start parameter or a fixed hash route for each known
 * code. When no host is found, the result is the path alone.
 */
package com.c2.mobile.core.kit.main;

import android.text.TextUtils;

import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;

/**
 * 获取组装的url
 */
public class C2WebUrlConfig {

    public static String getCompleteUrl(String appCode, String appId) {
        String host = "";
        String startPath = "";

        if (!TextUtils.isEmpty(appCode)) {
            C2MicroAppBean bean = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(appCode);
            if (bean != null) {
                // Type 5 apps use their stored url as the host and get no start path below, so the
                // result is that url unchanged.
                if (bean.getType() == 5) {
                    host = bean.getUrl();
                } else if (!TextUtils.isEmpty(bean.getLocalPath())) {
                    host = C2ContainerVirtualDomainHelper.getInstance().
                            queryMicroHost(bean.getAppId(), bean.getLocalPath());
                }
            } else {
                //按 appId 查找
                if (!TextUtils.isEmpty(appId)) {
                    // When no record matches the code, the app id is tried instead, preferring a
                    // local package over the online address.
                    C2MicroAppBean appBean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
                    if (appBean != null) {
                        if (!TextUtils.isEmpty(appBean.getLocalPath())) {
                            host = C2ContainerVirtualDomainHelper.getInstance().
                                    queryMicroHost(appBean.getAppId(), appBean.getLocalPath());
                        } else if (!TextUtils.isEmpty(appBean.getOnlineAddress())) {
                            host = appBean.getOnlineAddress();
                        }
                    }
                }

            }
        } else if (!TextUtils.isEmpty(appId)) {
            C2MicroAppBean bean = C2AppDbHelper.getInstance().getMicroAppDao().queryByAppIdFirst(appId);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getLocalPath())) {
                    host = C2ContainerVirtualDomainHelper.getInstance().
                            queryMicroHost(bean.getAppId(), bean.getLocalPath());
                } else if (!TextUtils.isEmpty(bean.getOnlineAddress())) {
                    host = bean.getOnlineAddress();
                }
            }
        }


        // A second lookup by code decides the start path. When it finds nothing, the defaults
        // below still apply.
        C2MicroAppBean bean = C2AppDbHelper.getInstance().getMicroAppDao().queryByCodeFirst(appCode);
        String path = "";
        if (bean == null || bean.getType() != 5) {
            if (!TextUtils.isEmpty(appCode)) {
                // Each known code maps to one hash route. Any other code gets no route.
                if (C2AppConstant.MICRO_APP_CODE.CONTACT_APP_CODE.equals(appCode)) {
                    //通讯录
                    path = "#/address";
                } else if (C2AppConstant.MICRO_APP_CODE.AUTH_APP_CODE.equals(appCode)) {
                    //认证
                    path = "#/login";
                } else if (C2AppConstant.MICRO_APP_CODE.MINE_APP_CODE.equals(appCode)) {
                    //我的
                    path = "#/bind";
                } else if (C2AppConstant.MICRO_APP_CODE.PLATFORM_APP_CODE.equals(appCode)) {
                    //平台
                    path = "#/home";
                }
            }
            if (bean != null && !TextUtils.isEmpty(bean.getStartFile())) {
                if (bean.getStartFile().startsWith("/")) {
                    startPath = bean.getStartFile();
                } else {
                    startPath = "/" + bean.getStartFile();
                }

                // A non-empty start parameter replaces the hash route instead of joining it. Start
                // file "main.html" with parameter "?a=1" gives "/main.html?a=1". With no parameter
                // and the contact code it gives "/main.html#/address".
                if (!TextUtils.isEmpty(bean.getStartParam())) {
                    startPath += bean.getStartParam();
                } else {
                    startPath = startPath + path;
                }
            } else {
                // Without a start file the page is "/index.html". For the platform code and host
                // "H" the result is "H/index.html#/home".
                startPath = "/index.html" + path;
            }

        }

        return host + startPath;
    }
}
