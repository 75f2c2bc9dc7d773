package runtime;

import android.app.Activity;
import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2VersionCheckManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeLaunchListener;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2AppLinkListener;
import com.c2.mobile.runtime.instance.C2MainLaunchListener;
import com.c2.mobile.runtime.instance.C2RuntimeState;
import com.c2.mobile.runtime.instance.C2SplashLaunchListener;
import com.c2.mobile.runtime.instance.C2VpnVerify;
import com.c2.mobile.runtime.stack.C2AppStackManager;
import com.c2.mobile.runtime.vision.theme.C2ThemeManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the one runtime manager (C2AbsRuntimeManager.getInstance).
 */
public class InstanceHolder {

    public static class Holder {
        /**
         * Created on first use of Holder; class initialisation makes it exactly once, even across
         * threads.
         */
        public static final C2AbsRuntimeManager INSTANCE = new C2RuntimeManager();
    }

    /**
     * The runtime manager: start() prepares the runtime (initAhead) and the saved theme, waits for the
     * VPN check when the config has one, then runs init(); the screens subscribe to the launch
     * decisions it makes.
     */
    public static class C2RuntimeManager extends C2AbsRuntimeManager {

        @Override
        public void start() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            // Order: runtime preparation, then the saved theme, then the VPN check or init().
            initAhead();
            // the theme the user chose last time
            C2ThemeManager.getINSTANCE().appStartWithTheme(C2ApplicationWrapper.getContext());
            C2VpnVerify vpnVerify = c2RuntimeConfig.getVpnVerify();
            if (vpnVerify == null) {
                init();
            } else {
                // init() runs only when the VPN check calls back; until then the launch waits.
                vpnVerify.startVpnVerify(this::init);
            }
        }

        /**
         * Before init() the splash is shown when init reaches it; after it, at once, or the main
         * screen when the user is already past the launch decision.
         */
        @Override
        public synchronized void subscribeSplashLaunch(C2SplashLaunchListener listener) {
            // Kept even when nothing is called now, so init can show the splash when it reaches
            // it.
            c2SplashLaunchListener = listener;
            // A null state means init() has not run, or resetRuntimeState cleared it; nothing
            // happens now.
            if (runtimeState == C2RuntimeState.ON_MAIN_END) {
                listener.onMainLaunch();
            } else if (runtimeState != null) {
                goToSplash();
            }
        }

        /**
         * The splash (and its ad) is over: the user check decides login, biology check or main.
         */
        @Override
        public void finishADLaunch(C2AbsRuntimeLaunchListener listener) {
            c2AbsRuntimeLaunchListener = listener;
            // Kept for the user-check decision that this state starts.
            updateState(C2RuntimeState.ON_AD_FINISH);
        }

        /**
         * Hands over the link the app was opened with (appLinkStr, or the one saved under
         * APPLINKURLS), once.
         */
        @Override
        public void subscribeAppLinkLaunch(C2AppLinkListener listener) {
            String link = appLinkStr;
            if (TextUtils.isEmpty(link)) {
                // Falls back to the saved link when no in-memory one is set.
                link = C2PersistentLoader.getInstance().getString(APPLINKURLS);
            }
            if (!TextUtils.isEmpty(link)) {
                // Both copies are cleared before the listener runs, so a later subscription gets
                // nothing.
                appLinkStr = null;
                C2PersistentLoader.getInstance().remove(APPLINKURLS);
                listener.onAppLinkLaunch(link);
            }
        }

        /**
         * Tells the listener at once when the launch decision has already reached the main screen.
         */
        @Override
        public void subscribeMainLaunch(C2MainLaunchListener listener) {
            // Otherwise nothing happens and the listener is not kept.
            if (runtimeState == C2RuntimeState.ON_MAIN_END) {
                listener.onMainLaunch();
            }
        }

        /**
         * Checks the host app's version on the current screen (the update dialog shows there).
         */
        @Override
        public void checkClientUpdate() {
            Activity activity = C2AppStackManager.getInstance().currentActivity();
            // With no current screen the check is skipped, since the dialog needs an activity.
            if (activity != null) {
                C2VersionCheckManager.getInstance().checkVersion(activity, null, c2RuntimeConfig.getAppId());
            }
        }

        /**
         * After the app was killed in the background: the launch starts over from the splash.
         */
        @Override
        public synchronized void resetRuntimeState() {
            C2Log.d("runtime state reset from " + runtimeState);
            // Back to the state before init(), so the next splash subscription waits for init; the
            // launch listener is dropped too.
            runtimeState = null;
            c2AbsRuntimeLaunchListener = null;
        }
    }
}
