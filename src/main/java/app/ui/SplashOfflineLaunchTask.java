/*
 * Leaves the splash screen for the main screen without any token check, marking the launch as
 * offline. It cancels the timer through C2SplashActivity.cancelTimer, opens the plugin-supplied
 * main class or C2MainActivity, and finishes the splash with a fade.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.c2.mobile.core.kit.C2SplashActivity;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

public final class SplashOfflineLaunchTask implements Runnable {
    public final C2SplashActivity.LaunchListener launchListener;
    public final CountDownTimer timer;

    @Override
    public final void run() {
        C2SplashActivity.LaunchListener listener = this.launchListener;
        CountDownTimer timer = this.timer;
        C2SplashActivity.cancelTimer(listener.activity, timer);
        Context context = listener.activity;
        Intent intent = new Intent(context, (C2AbsRuntimePlugins.getInstance().getCustomMainClass() == null ? (Class<?>) C2MainActivity.class : C2AbsRuntimePlugins.getInstance().getCustomMainClass()));
        Bundle bundle = new Bundle();
        // This true "offline" flag is the only extra, and it alone separates this intent from the
        // one SplashLaunchTask builds when a token is present.
        bundle.putBoolean("offline", true);
        intent.putExtras(bundle);
        listener.activity.startActivity(intent);
        listener.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        listener.activity.finish();
    }

    public SplashOfflineLaunchTask(C2SplashActivity.LaunchListener listener, CountDownTimer countDownTimer) {
        this.launchListener = listener;
        this.timer = countDownTimer;
    }
}
