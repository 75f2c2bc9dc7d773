/*
 * Names the analytics events as string constants and holds two global switches that any thread may
 * change.
 */
package com.c2.mobile.runtime.constant;

/**
 * 事件统计 业务常量
 */
public class C2EventConstant {
    //恢复前台
    public static final String INTO_FOREGROUND = "into_foreground";
    //应用启动
    public static final String APP_START = "app_start";
    //退出后台
    public static final String INTO_BACKGROUND = "into_background";
    //首次启动
    public static final String FIRST_START = "first_start";
    //microApp下载成功
    public static final String FINISH_UPDATE_MICRO_APP = "finish_update_micro_app";
    //开启microApp
    public static final String OPEN_MICRO_APP = "open_micro_app";
    //崩溃
    public static final String CRASH = "crash";

    //用户登录
    public static final String USER_LOGIN = "user_login";

    /**
     * volatile, so a change made on one thread is seen at once by others; it starts false, leaving
     * the switch on.
     */
    public static volatile boolean SWITCH_OFF = false;

    /**
     * 开发模式：true 测试 ；false 正式环境
     */
    public static volatile boolean DEVELOP_MODE = true;
}
