/*
 * Groups router path strings into nested classes, one per module: the micro-app container, the
 * native container, login and the signing pages. Changing a string changes which route it
 * addresses.
 */
package com.c2.mobile.runtime.constant;

/**
 * router接口配置
 *
 * 命名规则：/模块名/页面名
 */
public class C2RouteConstant {

    public static class Micro{

        public static final String PAGER_CONTAINER = "/micro/Container";

    }

    public static class Native{

        public static final String Native_CONTAINER = "/native/NativeContainer";

    }


    public static  class Auth{

        public static final String PAGER_LOGIN = "/auth/Login";

    }


    public static  class Sign{

        public static final String  PAGER_SIGN = "/sign/Agree";
        public static final String  PAGER_SIGN_PDF = "/sign/Pdf";


    }

}
