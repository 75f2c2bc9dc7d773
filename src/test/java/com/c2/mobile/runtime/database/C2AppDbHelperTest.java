/*
 * Checks the Room-backed stores. Bottom tab config fetched from the gateway is written with its
 * icon URLs and is still readable after the database is closed and opened again. Booth rows keep
 * their nested material list through insert and query. Each test deletes what it wrote, so the
 * shared database starts the next test without those rows.
 */
package com.c2.mobile.runtime.database;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.c2.mobile.runtime.bean.C2BoothBean;
import com.c2.mobile.runtime.bean.C2BoothMaterial;
import com.c2.mobile.runtime.bean.C2BottomConRoomBean;
import com.c2.mobile.runtime.config.C2ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2AppDbHelperTest {

    @Test
    public void bottomTabIconsAreStoredFromTheGatewayAndSurviveReopening() throws Exception {
        // The request is asynchronous; the "score" row appearing is the signal that the gateway
        // answer was stored.
        C2ConfigManager.getInstance().requestBottomConfig("gzgzptuser-android", "org-exam");
        await(() -> C2AppDbHelper.getInstance().getBottomConfigDao().queryByAppIdFirst("score") != null);
        C2BottomConRoomBean score = C2AppDbHelper.getInstance().getBottomConfigDao().queryByAppIdFirst("score");
        // Each tab keeps one icon URL per selected state, both ending in the gateway's booth
        // resource path.
        assertTrue(score.getSelectedIcon(), score.getSelectedIcon().endsWith("/mams/res/booth/score-on.png"));
        assertTrue(score.getUnselectedIcon().endsWith("/mams/res/booth/score-off.png"));

        // the same database file opened again (the start's initDb): Room checks it against its schema
        Context context = RuntimeEnvironment.getApplication();
        // Closing first makes initDb open a fresh connection on the same file, so the read below
        // comes from disk under the current schema.
        C2AppDbHelper.getInstance().database.close();
        C2AppDbHelper.getInstance().initDb(context, "APP_DB");
        assertEquals("score", C2AppDbHelper.getInstance().getBottomConfigDao().queryByAppIdFirst("score").getAppId());
        C2AppDbHelper.getInstance().getBottomConfigDao().deleteFirst("score");
        assertNull(C2AppDbHelper.getInstance().getBottomConfigDao().queryByAppIdFirst("score"));
    }

    @Test
    public void boothRowsKeepTheirMaterials() {
        C2BoothBean booth = new C2BoothBean();
        booth.boothId = "b1";
        booth.boothCode = "banner";
        booth.duration = 5;
        C2BoothMaterial material = new C2BoothMaterial();
        material.image = "http://img/1.png";
        material.priority = 2;
        // The material list is a field of the booth and is stored with it, so reading it back
        // proves the nested list survives the round trip.
        booth.material = List.of(material);
        C2AppDbHelper.getInstance().getBoothDao().insert(List.of(booth));
        C2BoothBean stored = C2AppDbHelper.getInstance().getBoothDao().queryBoothByCode("banner");
        assertEquals(5, stored.duration);
        assertEquals("http://img/1.png", stored.material.get(0).image);
        assertEquals(2, stored.material.get(0).priority);
        // Deleting by code removes the row again, as the null query confirms.
        C2AppDbHelper.getInstance().getBoothDao().deleteBoothByCode("banner");
        assertNull(C2AppDbHelper.getInstance().getBoothDao().queryBoothByCode("banner"));
    }
}
