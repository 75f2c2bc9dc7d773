package com.c2.mobile.runtime.config;

import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;

/**
 * app配置回调类
 */
public class AppConfigCallBack extends C2RuntimeCallBack<C2AppConfigBean> {
}
