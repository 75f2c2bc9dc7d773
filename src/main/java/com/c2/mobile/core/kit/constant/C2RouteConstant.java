/*
 * Route path strings grouped by module in nested classes: auth login, image and video preview,
 * scan capture and contact selector. The top level also holds an app link key and request code
 * 1111.
 */
package com.c2.mobile.core.kit.constant;

public class C2RouteConstant {

    public static final String APPLINK_KEY = "APPLINK_KEY";
    public static final int APPLINK_CODE = 1111;

    public static class Auth {
        /**
         * * auth 模块
         * * 路径：登录页面
         * /auth/Login
         */
        public static final String PAGER_LOGIN = "/auth/Login";
    }

    public static class Preview {
        public static final String PREVIEW_IMAGE = "/preview/image";
        public static final String PREVIEW_VIDEO = "/preview/video";
    }

    public static class Scan {
        public static final String SCAN_CAPTURE = "/scan/capture";
    }

    public static class Contact {
        public static final String SELECTOR = "/contact/Selector";
    }

}
