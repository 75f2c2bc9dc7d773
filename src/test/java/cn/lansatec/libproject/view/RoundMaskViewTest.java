/*
 * Lays out a round mask view at 400 x 500, starts its preview-opening animation, and advances time
 * past its end. It then checks the final radii, the spin animation and the text flag.
 */
package cn.lansatec.libproject.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoundMaskViewTest {

    @Test
    public void theOpeningAnimationWidensTheHoleThenSpinsAndGivesTheTextBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundMaskView mask = new RoundMaskView(activity);
        activity.setContentView(mask, new ViewGroup.LayoutParams(400, 500));
        shadowOf(Looper.getMainLooper()).idle();

        mask.startAnim(RoundMaskView.ANIM_TYPE_START_PREVIEW);
        // The hole starts closed, with an inner radius of 0.
        assertEquals(0, mask.innerRadius, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // The outer radius of 200 is half the 400-pixel width, and after 1100 ms the hole has
        // widened to match it.
        assertEquals(200, mask.getOuterRadius());
        assertEquals(200, mask.innerRadius, 0f);
        assertNotNull(mask.rotateAnimSet);
        // By this point the spin animation set exists but is no longer running, and text drawing
        // is allowed again.
        assertFalse(mask.rotateAnimSet.isRunning());
        assertTrue(mask.canDrawText);
    }
}
