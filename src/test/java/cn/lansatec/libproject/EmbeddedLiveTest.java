/*
 * Embeds the liveness page as a fragment in a host activity's container and checks what happens
 * when the licence is refused. The page still resumes, shows the init-error dialog and reports
 * failure 714 to the host callback. A second test sends a new action sequence and checks that the
 * fragment replaces its steps and restarts, which runs into the refusal once more.
 */
package cn.lansatec.libproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.ui.CwLiveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedLiveTest {
    final List<Integer> failures = new ArrayList<>();
    FragmentActivity hostActivity;
    CwLiveFragment fragment;

    @Before
    public void embedTheLivePage() {
        hostActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(hostActivity);
        // The container needs an id because startFragment places the fragment by that id and the
        // setup looks it up by the same id.
        container.setId(View.generateViewId());
        hostActivity.setContentView(container);
        CwLiveConfig config = new CwLiveConfig().licence("host-licence").frontDetectCallback(new FrontDetectCallback() {
            @Override
            public void onLivenessSuccess(LiveInfo liveInfo) {
            }

            @Override
            public void onLivenessFail(int errorCode) {
                failures.add(errorCode);
            }

            @Override
            public void onLivenessCancel(int errorCode) {
            }
        });

        Builder.startFragment(container.getId(), hostActivity, null, config);
        // Idling the main looper lets the fragment transaction and the page's start-up run before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (CwLiveFragment) hostActivity.getSupportFragmentManager().findFragmentById(container.getId());
    }

    @Test
    public void theHostsContainerGetsTheLivePageAndItsLicenceRefusal() {
        assertTrue(fragment.isResumed());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(hostActivity.getString(R.string.cw_live_tips_initerr),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cw_live_dialog_content)).getText().toString());
        // onLivenessFail is the only callback that records anything, so a single 714 means exactly
        // one refused start.
        assertEquals(List.of(714), failures);
    }

    @Test
    public void aNewActionSequenceByBroadcastReplacesTheStepsAndRestarts() {
        Builder.setAntiSpoofingActionSequence(hostActivity, "R,L,O");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("R,L,O", fragment.mConfig.getPlatformActionSequence());
        // The sequence "R,L,O" must turn into the step list 1, 4, 2, 1024.
        assertEquals(List.of(1, 4, 2, 1024), fragment.actions);
        // The second 714 comes from the restart that follows the new sequence.
        assertEquals(List.of(714, 714), failures);
    }
}
