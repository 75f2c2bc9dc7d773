/*
 * Declares the runtime lifecycle event names as string constants and groups them in a
 * source-retained @StringDef, so Android lint checks that parameters annotated with it, such as
 * dispatchEvent's, receive one of these constants; the annotation is dropped at compile time, so
 * nothing is checked at run time.
 */
package com.c2.mobile.runtime.plugins.lifecycle;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件类型
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        // Every constant declared below is listed here, so each one passes the lint check.
        C2RuntimeLifeCycleEvent.ON_LOGIN,
        C2RuntimeLifeCycleEvent.ON_INVALID_TOKEN,
        C2RuntimeLifeCycleEvent.ON_OFF_LINE,
        C2RuntimeLifeCycleEvent.ON_AUTO_LOGIN,
        C2RuntimeLifeCycleEvent.ON_BIND,
        C2RuntimeLifeCycleEvent.ON_UNBIND,
        C2RuntimeLifeCycleEvent.ON_REFRESH_TOKEN,
        C2RuntimeLifeCycleEvent.ON_LOGOUT,
        C2RuntimeLifeCycleEvent.ON_REGISTER,
        C2RuntimeLifeCycleEvent.NETWORK_ERROR,
        C2RuntimeLifeCycleEvent.ON_NULL,
        C2RuntimeLifeCycleEvent.ON_FORCE_LANDSCAPE,
        C2RuntimeLifeCycleEvent.ON_USERINFO_UPDATE,
        C2RuntimeLifeCycleEvent.ON_REGISTER_DEVICE,
        C2RuntimeLifeCycleEvent.ON_ANONYMOUSUSE_LOGIN
})
public @interface C2RuntimeLifeCycleEvent {
    String ON_LOGIN = "ON_LOGIN";
    String ON_INVALID_TOKEN = "ON_INVALID_TOKEN";
    String ON_OFF_LINE = "ON_OFF_LINE";
    String ON_AUTO_LOGIN = "ON_AUTO_LOGIN";
    String ON_BIND = "ON_BIND";
    String ON_UNBIND = "ON_UNBIND";
    String ON_REFRESH_TOKEN = "ON_REFRESH_TOKEN";
    String ON_LOGOUT = "ON_LOGOUT";
    String ON_REGISTER = "ON_REGISTER";
    String NETWORK_ERROR = "NETWORK_ERROR ";
    // Default event of C2RuntimeMethod, used when an annotated method names no event.
    String ON_NULL = "ON_NULL";
    String ON_FORCE_LANDSCAPE = "ON_FORCE_LANDSCAPE  ";
    String ON_USERINFO_UPDATE = "ON_USERINFO_UPDATE ";
    String ON_REGISTER_DEVICE = "ON_REGISTER_DEVICE";
    String ON_ANONYMOUSUSE_LOGIN = "ON_ANONYMOUSUSE_LOGIN";
}
