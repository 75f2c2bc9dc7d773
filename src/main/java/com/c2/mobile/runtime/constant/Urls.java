/*
 * Holds the relative server endpoint paths the runtime calls. Each path is built by appending a
 * resource path to one of two base prefixes. Every path except device registration sits under the
 * app-management prefix. The values carry no host or scheme.
 */
package com.c2.mobile.runtime.constant;

/**
 * Holds only constants. Each field is a static final String concatenated from compile-time
 * constants, so the compiler inlines the value wherever it is referenced.
 */
public class Urls {

    /**
     * Base prefix for the app-management API. For example, LOGIN resolves to
     * "/mams/api/auth/login".
     */
    public final static String API_URL = "/mams/api";

    /**
     * Base prefix for the messaging API, used here only by REGISTER_DEVICE.
     */
    public final static String MSG_API_URL = "/msg/api";


    /**
     * 根据token交换orgToken
     */
    public static final String GET_ORG_TOKEN = Urls.API_URL + "/auth/getOrgToken";


    /**
     * 获取应用配置列表
     */
    public static final String GET_APP_CONFIG = Urls.API_URL + "/config";


    /**
     * 获取首页App icon
     */
    public static final String GET_HOME_APP_ICON = Urls.API_URL + "/config/homeAppIcon";

    /**
     * 登录
     */
    public static final String LOGIN = Urls.API_URL + "/auth/login";

    /**
     * 登录并获取用户单位信息
     */
    public static final String LOGIN_V2 = Urls.API_URL + "/auth/loginV2";

    /**
     * 注册
     */
    public static final String REGISTER = Urls.API_URL + "/register";


    /**
     * 刷新token
     */
    public static final String AUTH_REFRESH = Urls.API_URL + "/auth/refresh";


    /**
     * 退出登录
     */
    public static final String LOGOUT = Urls.API_URL + "/auth/logout";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = Urls.API_URL + "/auth/user";


    /**
     * 用户token交换orgToken
     */
    public static final String AUTH_USER_TOKEN = Urls.API_URL + "/auth/getUserToken";


    /**
     * Resolves to "/mams/api/devices/bindUser". Binding and unbinding use the app-management
     * prefix, unlike device registration.
     */
    public static final String BIND_USER = Urls.API_URL + "/devices/bindUser";

    public static final String UNBIND_USER_API = Urls.API_URL + "/devices/unbindUser";


    /**
     * Built on the message prefix, so it resolves to "/msg/api/devices/registerDevice".
     */
    public static final String REGISTER_DEVICE = Urls.MSG_API_URL + "/devices/registerDevice";

    /***
     * 获取广告页
     */
    public static final String GET_BOOTH = Urls.API_URL + "/ads/getResouce";

    /***
     * 终端上传日志
     */
    public static final String LOG_COLLECT = Urls.API_URL + "/log/collect";

    /***
     * 获取通讯录接口
     */
    public static final String GET_ORGS = Urls.API_URL + "/orgs";


    /**
     * Resolves to "/mams/api/versions/releaseV2".
     */
    public static final String GET_VERSION_RELEASE_V2 = Urls.API_URL + "/versions/releaseV2";


    public static final String GET_DEPT_INFO = Urls.API_URL + "/depts/getDeptInfo";


    /**
     * 检查refreshToken是否过期
     */
    public static final String AUTH_REFRESH_CHECK = Urls.API_URL + "/auth/checkRefreshToken";

    /**
     * 刷新token v2
     */
    public static final String AUTH_REFRESH_V2 = API_URL + "/auth/refresh";
}
