package com.beltara.gzgzptuser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.beltara.gzgzptuser.server.AdmissionsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the candidate screens: starting them as the system would, typing, and waiting for the server. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (the replies come on OkHttp's threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most. Each round sleeps 10 ms for OkHttp's threads, then runs 20 ms of
        // looper time so delayed posts fire too.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass overrides any component the intent already names.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, String extra, int value) {
        return start(screen, new Intent().putExtra(extra, value));
    }

    /** Starts the screen the intent names, as the system would. */
    static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; one without a component throws here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity starts, waiting for it. */
    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so the one seen is kept in the
        // array the lambda can write.
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A test's session: the stand-in server started, and ButterKnife's clicks taken. Its click listeners
     * take no click after one until the main looper has run (a static flag, set again by a posted task):
     * each test starts with the flag set and ends with the looper run.
     */
    static final class Session extends ExternalResource {
        AdmissionsServer server;

        @Override
        protected void before() throws Exception {
            server = AdmissionsServer.shared();
            // The flag is static, so a click late in one test could swallow the first click of the
            // next; it is set by reflection before each test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        }

        @Override
        protected void after() {
            // Runs the posted task that sets the flag again, so the next test starts clean.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks once the main looper has run (see Session). */
    static void click(Activity activity, int id) {
        // Idle first, so the task posted by the previous click has set the flag again and this
        // click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Clicks and waits for the toast the click brings (a check's at once, a reply's later). */
    static String clickForToast(Activity activity, int id) throws InterruptedException {
        // Cleared so a toast from before the click cannot end the wait.
        ShadowToast.reset();
        click(activity, id);
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
