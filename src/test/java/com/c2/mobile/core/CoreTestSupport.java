package com.c2.mobile.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.cache.C2Cache;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * For the core tests: the platform's singletons live as long as Robolectric's sandbox, across
 * tests, so each test starts them afresh on its own Application. CrashHandler makes itself the
 * JVM's default uncaught-exception handler and ends the process when nothing catches: the handler
 * in place before is put back, so no test can end the JVM.
 */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    /**
     * Sets a static field only (null receiver); reflective failures become AssertionError, so
     * callers need no throws clause.
     */
    public static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** C2ApplicationWrapper.initApplication on this test's Application, with no cache built yet. */
    public static Application initApplication() {
        // Cleared first so this test's Application and a fresh cache replace what an earlier test
        // in the sandbox left.
        setStatic(C2ApplicationWrapper.class, "app", null);
        setStatic(C2ApplicationWrapper.class, "lifeCycle", null);
        setStatic(C2Cache.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            C2ApplicationWrapper.initApplication(app, app);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return app;
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        // The deadline uses the wall clock. A condition that already holds returns before any
        // idle.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets background threads progress between main-looper runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
