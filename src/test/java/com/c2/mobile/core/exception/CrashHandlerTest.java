/*
 * Drives CrashHandler by hand with an exception on the test thread. It then checks that the
 * listener saw the exception and that one crash file was written under the app's external files
 * dir. C2ApplicationWrapper must read that file back with device details and the stack trace, and
 * deleting it must remove the file. The read and the delete report asynchronously, so each one is
 * awaited.
 */
package com.c2.mobile.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.application.C2ApplicationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsSavedReadBackAndDeleted() {
        Application app = CoreTestSupport.initApplication();
        List<Throwable> seen = new ArrayList<>();
        // the listener keeps the process alive (false would end it)
        CrashHandler.INSTANCE.setExceptionListener((context, e) -> seen.add(e));

        IllegalStateException boom = new IllegalStateException("boom at the exam list");
        // The handler is called directly rather than the exception being thrown, so the test
        // thread survives and the recorded stack trace includes this test method.
        CrashHandler.INSTANCE.uncaughtException(Thread.currentThread(), boom);
        assertEquals(List.of(boom), seen);

        // The file's name is the crash id that the reader must report.
        File[] crashes = new File(app.getExternalFilesDir(null), "crash").listFiles();
        assertEquals(1, crashes.length);
        String id = crashes[0].getName();

        AtomicReference<List<C2DeviceInfoBean>> last = new AtomicReference<>();
        C2ApplicationWrapper.getLastCrash(list -> {
            last.set(list);
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        CoreTestSupport.await(() -> last.get() != null);
        C2DeviceInfoBean crash = last.get().get(0);
        assertEquals(id, crash.getId());
        assertNotNull(crash.getBuildModel());
        assertTrue(crash.getCrash().contains("IllegalStateException: boom at the exam list"));
        assertTrue(crash.getCrash().contains("CrashHandlerTest.crashIsSavedReadBackAndDeleted"));

        C2ApplicationWrapper.deleteCrash(last.get());
        // Deletion happens asynchronously, so the file is polled for until it is gone.
        CoreTestSupport.await(() -> !crashes[0].exists());
        assertFalse(crashes[0].exists());
    }
}
