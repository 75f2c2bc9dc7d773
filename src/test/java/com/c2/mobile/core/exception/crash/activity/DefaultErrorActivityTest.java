/*
 * Checks the crash screen built on CustomActivityOnCrash. The init provider must install the
 * library's handler, and DefaultErrorActivity is then started with the library's config and
 * stack-trace extras under two configs. With a restart activity and details on, the button reads
 * Restart app, and the details dialog shows and copies the trace. With neither, the button reads
 * Close app and the details button is gone.
 */
package com.c2.mobile.core.exception.crash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.c2.mobile.core.R;
import com.c2.mobile.core.exception.crash.config.CrashConfig;
import com.c2.mobile.core.exception.crash.provider.CrashInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefaultErrorActivityTest {

    /**
     * An empty activity that serves only as the restart target.
     */
    public static class Splash extends Activity {
    }

    /** the intent CustomActivityOnCrash opens its error screen with */
    private static Intent crashIntent(CrashConfig config) {
        // The extras carry the library's own config, taken from CrashConfig, and a short two-line
        // stack trace whose first line the assertions look for.
        return new Intent(RuntimeEnvironment.getApplication(), DefaultErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config.getCaocConfig())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE",
                        "java.lang.NullPointerException: no candidate\n\tat a.b.C.d(C.java:1)");
    }

    @Test
    public void crashScreenOffersRestartAndShowsAndCopiesTheDetails() {
        // the provider installs CustomActivityOnCrash as the default handler (put back at once:
        // it would end the JVM on a crash)
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is saved first and restored in finally, even if the
        // assertion fails, so later tests do not run under the library's handler.
        try {
            Robolectric.setupContentProvider(CrashInitProvider.class);
            // Only the class name prefix is checked, which is enough to show that the default
            // handler now comes from the library's package.
            assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza."));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        CrashConfig config = CrashConfig.Builder.create().showRestartButton(true).showErrorDetails(true)
                .restartActivity(Splash.class).get();
        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, crashIntent(config)).setup().get();
        Button restart = screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals("Restart app", restart.getText().toString());

        screen.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).performClick();
        // The more-info click opens an AlertDialog. The latest dialog shown is taken, and its
        // standard message view is read.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = details.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("NullPointerException: no candidate"));
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Work the copy button posts to the main looper is drained before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("no candidate"));

        // without a restart screen the same button closes the app and keeps its label
        CrashConfig noRestart = CrashConfig.Builder.create().restartActivity(null).showErrorDetails(false).get();
        DefaultErrorActivity closing = Robolectric.buildActivity(DefaultErrorActivity.class, crashIntent(noRestart)).setup().get();
        assertEquals("Close app", ((Button) closing.findViewById(R.id.customactivityoncrash_error_activity_restart_button)).getText().toString());
        // With showErrorDetails false, the more-info button is hidden outright.
        assertEquals(android.view.View.GONE, closing.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).getVisibility());
    }
}
