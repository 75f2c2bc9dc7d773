/*
 * Runs C2ApplicationWrapper's bootstrap on the test Application and checks what it then exposes.
 * That covers the application and context, and the gateway URL and download thread count from
 * C2ApplicationConfigs. It also covers foreground and running state as an activity moves through
 * its lifecycle, and the total cache size across the cache dir, files/cache and the memory cache,
 * which clearAllCache empties.
 */
package com.c2.mobile.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.cache.C2Cache;
import com.c2.mobile.core.cache.C2CacheType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class C2ApplicationWrapperTest {

    @Test
    public void bootstrapGivesContextConfigsForegroundAndCacheSize() throws Exception {
        // The wrapper's app field outlives earlier tests in the sandbox, and clearing it makes the
        // gateway lookup fall back to its built-in default.
        CoreTestSupport.setStatic(C2ApplicationWrapper.class, "app", null);
        // before the application: the built-in gateway
        assertEquals("http://apis.mobile.example", C2ApplicationWrapper.getGateWayUrl());
        Application app = CoreTestSupport.initApplication();
        C2ApplicationWrapper.initConfigs(new C2ApplicationConfigs("http://gw.test/", "http://share.test/", 3));
        C2ApplicationWrapper.initCache().setCacheType(C2CacheType.MEMORY).build();
        // The foreground, running and current-activity checks below are made after this
        // registration on the Application.
        C2ApplicationWrapper.initApplicationLifeCycle(app, null);

        assertSame(app, C2ApplicationWrapper.getApplication());
        assertSame(app, C2ApplicationWrapper.getContext());
        assertEquals("http://gw.test/", C2ApplicationWrapper.getGateWayUrl());
        assertEquals(3, C2ApplicationWrapper.getDownloadThreadCount());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(C2ApplicationWrapper.isForeground());
        assertTrue(C2ApplicationWrapper.isRunning());
        assertEquals(Activity.class.getName(), C2ApplicationWrapper.getCurActivity());
        // Once stopped but not yet destroyed, the app leaves the foreground but still counts as
        // running.
        screen.pause().stop();
        assertFalse(C2ApplicationWrapper.isForeground());
        assertTrue(C2ApplicationWrapper.isRunning());

        // the cache dir, files/cache (the disk cache) and the memory cache all count
        Files.write(new File(app.getCacheDir(), "a.bin").toPath(), new byte[3000]);
        File diskCache = new File(app.getFilesDir(), "cache/x");
        diskCache.mkdirs();
        Files.write(new File(diskCache, "b.bin").toPath(), new byte[2000]);
        C2Cache.getInstance().writeToCache("k", "v");
        // 3000 bytes in the cache dir plus 2000 under files/cache plus 1 for the memory entry
        // gives 5001.
        assertEquals(5001, C2ApplicationWrapper.calculationTotalCacheSize());
        assertEquals("4.00KB", C2ApplicationWrapper.calculationTotalCacheString());

        // After clearing, every source counts zero and the disk cache file is gone.
        assertTrue(C2ApplicationWrapper.clearAllCache());
        assertEquals(0, C2ApplicationWrapper.calculationTotalCacheSize());
        assertFalse(new File(diskCache, "b.bin").exists());
        screen.destroy();
        // Destroying the only activity is what ends the running state.
        assertFalse(C2ApplicationWrapper.isRunning());
    }
}
