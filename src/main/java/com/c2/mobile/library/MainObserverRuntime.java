/*
 * The runtime calls onLogout when the ON_LOGOUT event named in its annotation fires.
 */
package com.c2.mobile.library;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.kit.C2LoginActivity;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleEvent;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeLifeCycleObserver;
import com.c2.mobile.runtime.plugins.lifecycle.C2RuntimeMethod;
import com.c2.mobile.runtime.stack.C2AppStackManager;

/**
 * The sample app's runtime observer (MainActivity registers it): after a logout the login screen
 * (the runtime plugins' own, else C2LoginActivity) replaces the app's screens.
 */
public class MainObserverRuntime implements C2RuntimeLifeCycleObserver {

    @C2RuntimeMethod(event = C2RuntimeLifeCycleEvent.ON_LOGOUT)
    public void onLogout() {
        Class<? extends Activity> login = C2AbsRuntimePlugins.getInstance().getLoginAcClass();
        // The runtime plugins' login class takes precedence; C2LoginActivity is used when none is
        // set.
        Class<? extends Activity> screen = login != null ? login : C2LoginActivity.class;
        // isInstance also matches subclasses, and it returns false for a null current activity, so
        // the login screen is started in that case.
        if (!screen.isInstance(C2AppStackManager.getInstance().currentActivity())) {
            // NEW_TASK is needed to start from the application context, and CLEAR_TASK removes the
            // activities already in that task.
            C2ApplicationWrapper.getContext().startActivity(new Intent(C2ApplicationWrapper.getContext(), screen)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    @NonNull
    @Override
    public String getPluginName() {
        // The name this observer reports to the runtime plugins.
        return "MainObserverRuntime";
    }
}
