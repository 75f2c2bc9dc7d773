/*
 * Checks the persistent key-value store end to end under Robolectric. It resets the loader's
 * static init state and initializes it against the test application. It then writes one value of
 * each supported kind and reads each back through its typed getter. Last, it removes one key and
 * clears the rest, to check what the getters return for absent keys.
 */
package c2.mobile.persistent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;

import com.c2.mobile.core.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class C2PersistentLoaderTest {

    @Test
    public void valuesOfEveryKindAreStoredAndReadBack() {
        // Both statics are reset first so that initialize does its full setup again instead of
        // keeping state left by an earlier test.
        CoreTestSupport.setStatic(C2PersistentLoader.class, "isInit", false);
        CoreTestSupport.setStatic(SpPersistentDataManagerImpl.class, "rootDir", null);
        Application app = RuntimeEnvironment.getApplication();
        C2PersistentLoader.initialize(app);
        C2PersistentLoader store = C2PersistentLoader.getInstance();

        store.put("token", "Bearer x");
        store.put("count", 7);
        // 1L << 40 is 1099511627776, which is beyond int range, so a long stored as an int would
        // not read back equal.
        store.put("big", 1L << 40);
        store.put("on", true);
        store.put("ratio", 2.5d);
        store.put("scale", 0.5f);
        store.put("raw", new byte[]{1, 2, 3});
        store.put("tags", Set.of("a", "b"));
        store.put("where", new Point(3, 4));

        assertEquals("Bearer x", store.getString("token"));
        assertEquals(7, store.getInt("count"));
        assertEquals(1L << 40, store.getLong("big"));
        assertTrue(store.getBoolean("on"));
        assertEquals(2.5d, store.getDouble("ratio"), 0);
        assertEquals(0.5f, store.getFloat("scale"), 0);
        assertArrayEquals(new byte[]{1, 2, 3}, store.getBytes("raw"));
        assertEquals(Set.of("a", "b"), store.getStringSet("tags"));
        assertEquals(new Point(3, 4), store.getParcelable("where", Point.class));
        // primitives and strings in the "c2base" preferences, the rest in MMKV
        assertEquals("Bearer x", app.getSharedPreferences("c2base", 0).getString("token", null));

        store.remove("raw");
        assertFalse(store.contains("raw"));
        // A removed byte array reads back as an empty array, not null.
        assertArrayEquals(new byte[0], store.getBytes("raw"));
        store.clear();
        // After clear, getString falls back to an empty string and getParcelable falls back to
        // null.
        assertEquals("", store.getString("token"));
        assertNull(store.getParcelable("where", Point.class));
    }
}
