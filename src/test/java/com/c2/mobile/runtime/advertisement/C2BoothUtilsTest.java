/*
 * Checks C2BoothUtils for the splash booth. Nothing is stored before a fetch; after getBoothData,
 * the stored ad has a 3-second duration, an image path and an in-app link. checkLocalPic later
 * replaces the remote image address with a downloaded local file.
 */
package com.c2.mobile.runtime.advertisement;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class C2BoothUtilsTest {

    @Test
    public void splashAdIsStoredAndItsPictureCached() {
        Context context = RuntimeEnvironment.getApplication();
        C2BoothUtils booths = new C2BoothUtils();
        // The lookup returns null before anything has been fetched.
        assertNull(booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash"));

        // The fetch is asynchronous, so the following lines poll until the ad is stored.
        booths.getBoothData(context, "gzgzptuser-android", "", "splash");
        await(() -> booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash") != null);
        C2BoothAnalysisBean ad = booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash");
        assertEquals(3, ad.duration);
        assertTrue(ad.image, ad.image.endsWith("/mams/res/booth/exam-2024.png"));
        assertTrue(ad.url.startsWith("c2app://"));
        // the picture was downloaded with the data: the next splash shows the local file
        await(() -> !booths.checkLocalPic(context, booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash")).image.startsWith("http"));
        File picture = new File(booths.checkLocalPic(context, booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash")).image);
        // A length over 100 bytes shows the local file holds real content, not an empty
        // placeholder.
        assertTrue(picture.length() > 100);
    }
}
