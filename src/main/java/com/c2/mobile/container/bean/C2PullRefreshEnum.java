package com.c2.mobile.container.bean;

/**
 * Pull-to-refresh state the page asks for (ui.pullToRefreshEnable / Disable / Stop).
 */
public enum C2PullRefreshEnum {
    /**
     * Passed to C2WebViewUiCallBack.setRefreshStatus. The base version there ignores it, so only a
     * screen that overrides it acts on it.
     */
    ENABLE, DISABLE, STOP
}
