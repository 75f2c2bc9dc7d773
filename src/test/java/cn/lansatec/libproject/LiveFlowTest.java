package cn.lansatec.libproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Drives the activity-based liveness flow. The host starts the guide page, whose start button
 * opens the live page and finishes the guide, and the live page then shows the licence-refusal
 * dialog and reports to the host callback. Other tests press the dialog's restart and cancel
 * buttons, or open the result page directly with a JPEG face to check the image and the exit
 * report. Every host callback is recorded as a string, so each test can compare the whole sequence
 * at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFlowTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();

    /**
     * Records each callback as "success", "fail <code>" or "cancel <code>", in the order the calls
     * arrive.
     */
    final FrontDetectCallback host = new FrontDetectCallback() {
        @Override
        public void onLivenessSuccess(LiveInfo liveInfo) {
            events.add("success");
        }

        @Override
        public void onLivenessFail(int errorCode) {
            events.add("fail " + errorCode);
        }

        @Override
        public void onLivenessCancel(int errorCode) {
            events.add("cancel " + errorCode);
        }
    };

    /**
     * Walks from the Builder call to a set-up LiveActivity and asserts each hand-over along the
     * way. Builder starts the guide, and clicking start launches LiveActivity and finishes the
     * guide. The final idle lets the live page's start-up run.
     */
    LiveActivity openLivePageFromTheGuide() {
        Builder.startLiveActivity(app, new CwLiveConfig().licence("host-licence").frontDetectCallback(host),
                LiveStartActivity.class, null, new Bundle());
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), guide.getComponent().getClassName());
        LiveStartActivity start = Robolectric.buildActivity(LiveStartActivity.class, guide).setup().get();
        start.findViewById(R.id.cw_start_live_button).performClick();
        Intent live = shadowOf(start).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(start.isFinishing());
        LiveActivity liveActivity = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return liveActivity;
    }

    @Test
    public void theGuideLeadsToTheLivePageWhichStopsAtTheLicenceRefusal() {
        openLivePageFromTheGuide();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.cw_live_tips_initerr),
                ((TextView) dialog.findViewById(R.id.cw_live_dialog_content)).getText().toString());
        assertEquals(List.of("fail 714"), events);
    }

    @Test
    public void restartTriesTheLicenceAgainAndCancelLeavesThePage() {
        LiveActivity liveActivity = openLivePageFromTheGuide();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Restart runs the start-up again, so a second refusal adds another "fail 714" while the
        // dialog stays up.
        dialog.findViewById(R.id.cw_live_restart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("fail 714", "fail 714"), events);

        dialog.findViewById(R.id.cw_live_cancel).performClick();
        assertTrue(liveActivity.isFinishing());
        // Cancel finishes the page and reports 743 as the third event.
        assertEquals("cancel 743", events.get(2));
    }

    @Test
    public void theSuccessPageShowsTheBestFaceAndReportsItsExit() throws Exception {
        List<String> pageEvents = new ArrayList<>();
        // The config is set globally with sound off, and the result-page callback records each
        // exit as state/code.
        Builder.setCwLiveConfig(new CwLiveConfig().playSound(false)
                .resultPageCallback((state, code) -> pageEvents.add(state + "/" + code)));
        // An all-black 120 x 160 RGB image, encoded as JPEG, gives the result page real bytes to
        // decode.
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();

        LiveResultActivity.start2LiveFrontResultActivity(live, 618, false, jpeg.toByteArray());
        LiveResultActivity result = Robolectric.buildActivity(LiveResultActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();

        ImageView face = result.findViewById(R.id.cw_live_success_imageview);
        assertNotNull(face);
        // A bitmap height of 160 shows the JPEG was decoded at full size.
        assertEquals(160, ((BitmapDrawable) face.getDrawable()).getBitmap().getHeight());
        result.findViewById(R.id.cw_live_result_pass).performClick();
        assertTrue(result.isFinishing());
        // Pressing pass reports state 722 together with the code 618 that was handed to
        // start2LiveFrontResultActivity.
        assertEquals(List.of("722/618"), pageEvents);
    }
}
