/*
 * Runnable that only passes the listener's activity and the timer to C2SplashActivity.cancelTimer;
 * unlike the launch tasks it starts no screen and finishes nothing.
 */
package app.ui;

import android.os.CountDownTimer;

import com.c2.mobile.core.kit.C2SplashActivity;

public final class SplashFinishTask implements Runnable {
    public final C2SplashActivity.LaunchListener launchListener;
    public final CountDownTimer timer;

    @Override
    public final void run() {
        C2SplashActivity.LaunchListener listener = this.launchListener;
        CountDownTimer timer = this.timer;
        C2SplashActivity.cancelTimer(listener.activity, timer);
    }

    public SplashFinishTask(C2SplashActivity.LaunchListener listener, CountDownTimer timer) {
        this.launchListener = listener;
        this.timer = timer;
    }
}
