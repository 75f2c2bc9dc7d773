/*
 * Drives the splash skip countdown. Each run lowers launchStep by one and posts a fresh task one
 * second later, until a run that finds zero calls jumpToNext.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.c2.mobile.core.kit.C2SplashActivity;

public class SplashCountdownTask implements Runnable {
    public final C2SplashActivity activity;
    public final TextView countdownView;

    public SplashCountdownTask(C2SplashActivity activityRef, TextView countdownView) {
        this.activity = activityRef;
        this.countdownView = countdownView;
    }

    @Override
    public void run() {
        // Once the user has clicked, the chain stops here and the label is left untouched.
        if (this.activity.hasClicked) return;
        int step = this.activity.launchStep;
        if (step == 0) {
            this.activity.jumpToNext();
        } else if (step > 0) {
            C2SplashActivity activity = this.activity;
            activity.launchStep = --step;
            TextView countdownView = this.countdownView;
            countdownView.postDelayed(new SplashCountdownTask(activity, countdownView), 1000L);
        }
        this.countdownView.setVisibility(View.VISIBLE);
        // Example: launchStep 3 shows "跳过 2", then 1, then 0; the next run calls jumpToNext and
        // still shows 0.
        this.countdownView.setText(new StringBuilder("跳过 ").append(this.activity.launchStep).toString());
    }
}
