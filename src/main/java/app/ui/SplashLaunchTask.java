/*
 * Ends the splash screen by choosing the next screen from the stored login token. It cancels the
 * countdown timer first, then reads the token from the persistent store. A non-empty token opens
 * the main screen; otherwise the login screen opens. On both paths a class supplied through
 * C2AbsRuntimePlugins takes precedence over the built-in default, a fade animation is applied and
 * the splash activity finishes.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.kit.C2LoginActivity;
import com.c2.mobile.core.kit.C2SplashActivity;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.runtime.constant.C2RuntimeSpConstant;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;

public final class SplashLaunchTask implements Runnable {
    public final C2SplashActivity.LaunchListener launchListener;
    public final CountDownTimer timer;

    @Override
    public final void run() {
        C2SplashActivity.LaunchListener listener = this.launchListener;
        CountDownTimer timer = this.timer;
        // Cancelling comes before the token check, so it happens on both branches below.
        C2SplashActivity.cancelTimer(listener.activity, timer);
        String token = C2PersistentLoader.getInstance().getString(C2RuntimeSpConstant.TOKEN_KEY);
        Class<? extends Activity> defaultClass = C2MainActivity.class;
        // TextUtils.isEmpty treats a null token and an empty token alike, both leading to login.
        if (!TextUtils.isEmpty(token)) {
            Context context = listener.activity;
            Intent intent = new Intent(context, (C2AbsRuntimePlugins.getInstance().getCustomMainClass() == null ? defaultClass : C2AbsRuntimePlugins.getInstance().getCustomMainClass()));
            listener.activity.startActivity(intent);
            // overridePendingTransition must follow startActivity directly to apply to this
            // switch; finish() then keeps the splash off the back stack.
            listener.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            listener.activity.finish();
            return;
        }
        Class<?> loginC = C2AbsRuntimePlugins.getInstance().getLoginAcClass() == null ? (Class<?>) C2LoginActivity.class : (Class<?>) C2AbsRuntimePlugins.getInstance().getLoginAcClass();

        Intent intent = new Intent((Context) listener.activity, (Class<?>) loginC);
        listener.activity.startActivity(intent);
        listener.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        listener.activity.finish();
    }

    public SplashLaunchTask(C2SplashActivity.LaunchListener listener, CountDownTimer countDownTimer) {
        this.launchListener = listener;
        this.timer = countDownTimer;
    }
}
