/*
 * Singleton Kotlin Function0 that, when invoked, logs a startup-complete message at error level
 * under tag "GlobalScope" and returns null.
 */
package app.ui;

import com.c2.mobile.log.C2Log;

import kotlin.jvm.functions.Function0;

public final class GlobalScopeLogAction implements Function0 {
    public static final GlobalScopeLogAction INSTANCE = new GlobalScopeLogAction();

    @Override
    public final Object invoke() {
        C2Log.e("GlobalScope", "启动完成");
        return null;
    }
}
