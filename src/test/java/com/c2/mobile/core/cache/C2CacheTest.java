package com.c2.mobile.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.core.cache.callback.C2CacheCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class C2CacheTest {

    public static class User {
        String name;
        int age;

        User(String name, int age) {
            this.name = name;
            this.age = age;
        }
    }

    @Test
    public void valuesAreKeptInMemoryAndOnDiskEncryptedAndReadAsync() throws Exception {
        Application app = CoreTestSupport.initApplication();
        new C2Cache.Builder(app).setDiskDirName("users").setCacheType(C2CacheType.MEMORY_DISK).build();
        C2Cache cache = C2Cache.getInstance();

        cache.writeToCache("user", new User("Li Lei", 30));
        assertEquals("Li Lei", cache.readCache("user", User.class).name);

        // on disk under the MD5 of the key, RSA-encrypted with the install's own key pair
        File file = new File(app.getFilesDir(), "cache/users/" + CacheKitKt.toMD5("user") + ".cache");
        String stored = new String(Files.readAllBytes(file.toPath()));
        assertFalse(stored.contains("Li Lei"));
        assertTrue(new File(app.getFilesDir(), "keys/.c.k").exists());

        // the memory layer cleared, the value comes from disk
        cache.clearCache(C2CacheType.MEMORY);
        AtomicReference<User> async = new AtomicReference<>();
        cache.readCacheAsync("user", new C2CacheCallBack<User>() {
            @Override
            public void onCache(User user) {
                async.set(user);
            }
        });
        CoreTestSupport.await(() -> async.get() != null);
        assertEquals(30, async.get().age);

        // the no-delete store outlives clearCache
        cache.writeSpAsync("token", "abc");
        CoreTestSupport.await(() -> "abc".equals(cache.readSp("token", String.class)));
        cache.clearCache();
        assertNull(cache.readCache("user", User.class));
        assertFalse(file.exists());
        assertEquals("abc", cache.readSp("token", String.class));
        // a null value removes it
        cache.writeSp("token", null, null);
        CoreTestSupport.await(() -> cache.readSp("token") == null);
    }
}
