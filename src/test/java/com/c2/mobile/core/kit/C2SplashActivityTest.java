package com.c2.mobile.core.kit;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.bean.C2GuideBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The C2 splash: guide pages once per app version, the booth's ad with its countdown and skip, then the
 * runtime's decision (no user: the login; a user who logged in: the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class C2SplashActivityTest {

    /**
     * Waits for the splash to start the next screen, checks which screen it is, and checks that
     * the splash finished itself.
     */
    private static void assertStarted(C2SplashActivity splash, Class<?> screen) {
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guidePagesOncePerVersion() {
        appConfig();
        ArrayList<C2GuideBean> pages = new ArrayList<>();
        pages.add(new C2GuideBean(null, R.mipmap.logo));
        pages.add(new C2GuideBean(null, R.mipmap.ic_org));
        // The guide pages come in with the start intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C2SplashActivity.class)
                .putParcelableArrayListExtra(C2GuideBean.GUIDE_DATA, pages);

        C2SplashActivity first = Robolectric.buildActivity(C2SplashActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, first.binding.relGuide.getVisibility());
        assertEquals(View.GONE, first.binding.relSplash.getVisibility());
        C2SplashActivity.GuideAdapter guide = (C2SplashActivity.GuideAdapter) first.binding.guideViewpager.getAdapter();
        assertEquals(2, guide.getItemCount());
        // a tap on the last page ends the guide; nobody has logged in: the login
        C2SplashActivity.GuideAdapter.PageHolder last = guide.onCreateViewHolder(first.binding.guideViewpager, 0);
        guide.onBindViewHolder(last, 1);
        last.itemView.performClick();
        assertStarted(first, C2LoginActivity.class);

        // the same version starts again: the splash, no guide
        C2SplashActivity again = Robolectric.buildActivity(C2SplashActivity.class, intent).setup().get();
        assertEquals(View.GONE, again.binding.relGuide.getVisibility());
        assertEquals(View.VISIBLE, again.binding.relSplash.getVisibility());
    }

    @Test
    public void splashAdCountsDownAndIsSkipped() {
        appConfig();
        Context context = RuntimeEnvironment.getApplication();
        // the first start has no ad yet (the start picture) and fetches the booth's ad with its picture
        C2SplashActivity first = Robolectric.buildActivity(C2SplashActivity.class).setup().get();
        assertEquals(View.GONE, first.binding.tvBooth.getVisibility());
        C2BoothUtils booths = new C2BoothUtils();
        await(() -> {
            // The ad is looked up in the booth database, and the wait ends only once its picture
            // file is on disk as well.
            C2BoothAnalysisBean ad = booths.analysisBoothDb(context, "gzgzptuser-android", "", "splash");
            return ad != null && new File(booths.checkLocalPic(context, ad).image).isFile();
        });

        // the next start shows it, counting down from its duration (3 s)
        C2SplashActivity splash = Robolectric.buildActivity(C2SplashActivity.class).setup().get();
        assertEquals("开屏广告", splash.title);
        // One second in, the 3 s countdown shows 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, splash.binding.tvBooth.getVisibility());
        assertEquals("跳过 2", splash.binding.tvBooth.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 1", splash.binding.tvBooth.getText().toString());

        // Skip opens the next screen at once.
        splash.binding.tvBooth.performClick();
        assertStarted(splash, C2LoginActivity.class);
        // After the skip the countdown has stopped, so two more seconds leave the label at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 1", splash.binding.tvBooth.getText().toString());
    }

    @Test
    public void startPictureThenMainForAUserWhoLoggedIn() {
        // The user logs in before the splash is built. A stored login is what sends it to the main
        // screen.
        login("zhangsan", "Zs@2024exam");
        appConfig();
        // no ad stored: the preset picture for its time, then the runtime logs the user in again: the main screen
        C2SplashActivity splash = Robolectric.buildActivity(C2SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.binding.relSplash.getVisibility());
        assertEquals(View.GONE, splash.binding.tvBooth.getVisibility());
        // Nothing starts before the start picture's time is up.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(C2SplashActivity.START_PICTURE_MILLIS));
        assertStarted(splash, C2MainActivity.class);
    }
}
