package cn.lansatec.libproject.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import cn.lansatec.Sm2Util;
import cn.lansatec.Sm3Util;
import cn.lansatec.Sm4Util;
import cn.lansatec.libproject.camera.FaceScene;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the liveness presenter frame by frame without a camera or worker thread. The test pushes
 * synthetic frames through pushFrame, takes each off the detector's queue and runs detection
 * itself, while a recording view captures what the presenter tells the page. The tests walk a
 * two-step action list to the final verdict, check that a wrong head turn and a different face are
 * reported as attacks, and open an encryptType 8 result with the host's SM2 private key.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePresenterTest {

    /** The live page as the presenter sees it: what it is told, in order. */
    static class PageView implements LiveContract.LiveContractView {
        /**
         * Holds the events the presenter sends, in order; onFrontVerifyEnd also keeps the LiveInfo
         * for later checks.
         */
        final List<String> events = new ArrayList<>();
        LiveInfo info;

        @Override public void setPresenter(LiveContract.LiveContractPresenter presenter) { }
        @Override public void setLiveConfig(CwLiveConfig config) { }
        @Override public Rect getRecogRect() { return new Rect(); }
        @Override public void onSwitchTips(int errorCode, int currentAction) { }
        @Override public void onActionFinish(int currentAction, FaceDetectFrame bestFrame) { events.add("done " + currentAction); }
        @Override public void onLightFinish(int action, FaceDetectFrame bestFrame) { events.add("light"); }
        @Override public boolean isAllLightColor() { return true; }
        @Override public void onAttack(int errorCode) { events.add("attack " + errorCode); }
        @Override public void onFaceInfo(FaceInfo[] faceInfo, int faceNum) { }
        @Override public void onFrontVerifyStart() { events.add("verify"); }
        @Override public void onFrontVerifyEnd(LiveInfo info, boolean isHack) { this.info = info; events.add("end " + isHack); }
    }

    final PageView view = new PageView();

    LivePresenter presenterBehindTheLicence(CwLiveConfig config) {
        LivePresenter presenter = new LivePresenter(RuntimeEnvironment.getApplication(), config, view);
        assertEquals(20008, presenter.initSdk());
        presenter.faceSdk.handle = 1; // the licence stand-in refuses every licence: the test sets the handle
        presenter.faceSdk.workerThread = new Thread(); // and does the worker's job itself (detect())
        return presenter;
    }

    /** The camera's frame through the presenter, then what FaceDetector's worker does with it. */
    static void detect(LivePresenter presenter, FaceScene scene) {
        presenter.pushFrame(scene.nv21(640, 480), 640, 480, 5, 0, 1, 0, 0, 0);
        // pushFrame only queues the frame. Polling it back gives the exact data, stage and options
        // the presenter chose, which are then passed straight to detectFace.
        FaceDetectFrame frame = presenter.faceSdk.frameQueue.poll();
        presenter.faceSdk.detectFace(presenter.faceSdk.handle, frame.getData(), frame.getTimestamp(), frame.getWidth(),
                frame.getHeight(), frame.getFormat(), frame.getAngle(), frame.getMirror(), frame.getOps(),
                frame.getStage(), frame.getMaxFaceNum(), frame.getR(), frame.getG(), frame.getB());
    }

    /**
     * Starts stage 1 and feeds three frontal frames, which the tests expect to complete it with
     * "done 1".
     */
    static void ready(LivePresenter presenter, FaceScene frontal) {
        presenter.start(1);
        for (int i = 0; i < 3; i++) {
            detect(presenter, frontal);
        }
    }

    static CwLiveConfig config() {
        // Steps 2 and 8 come in fixed order with no flash, so the stages run 1, 2, 8 and no
        // "light" event appears.
        return new CwLiveConfig().actionList(new ArrayList<>(List.of(2, 8))).randomAction(false)
                .actionCount(2).flashType(CwLiveConfig.FLASH_NONE);
    }

    @Test
    public void framesWalkTheStepsAndTheLastOneEndsWithTheBestFace() {
        LivePresenter presenter = presenterBehindTheLicence(config());
        FaceScene frontal = new FaceScene();
        ready(presenter, frontal);
        presenter.start(2);
        FaceScene left = frontal.copy();
        left.turn = -1;
        // One frame turned to -1 completes step 2.
        detect(presenter, left);
        presenter.start(8);
        FaceScene closed = frontal.copy();
        closed.eyes = 0;
        // Open, closed and then open eyes complete step 8, after which the presenter verifies and
        // ends.
        detect(presenter, frontal);
        detect(presenter, closed);
        detect(presenter, frontal);

        assertEquals(List.of("done 1", "done 2", "done 8", "verify", "end true"), view.events);
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(view.info.bestFace, 2));
        // The result is Base64 JSON whose stagesDone field lists every finished step.
        String report = new String(Base64.decode(view.info.result), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("\"stagesDone\":[1, 2, 8]"));
    }

    @Test
    public void aHeadTurnedAgainstTheStepAndAnotherFaceAreAttacks() {
        LivePresenter presenter = presenterBehindTheLicence(config());
        FaceScene frontal = new FaceScene();
        ready(presenter, frontal);
        presenter.start(4);
        FaceScene wrongWay = frontal.copy();
        wrongWay.turn = -1;
        // During step 4, a head turned to -1 is reported as attack 704.
        detect(presenter, wrongWay);
        FaceScene someoneElse = frontal.copy();
        // Shrinking the face width to 0.15 is reported as attack 702.
        someoneElse.faceWidth = 0.15f;
        detect(presenter, someoneElse);

        assertEquals(List.of("done 1", "attack 704", "attack 702"), view.events);
    }

    @Test
    public void encryptType8SealsTheResultUnderAnSm4WorkKeyForTheHostsSm2Key() throws Exception {
        byte[] privateKey = Hex.decode("39471794d7d437ac7ed9d5c686512d1d087a12fbc46e537f6eb961b3a6870267");
        String publicKey = Hex.toHexString(Sm2Util.derivePublicKey(privateKey));
        // actionCount(0) leaves only stage 1, so the three frontal frames in ready reach the
        // verdict.
        LivePresenter presenter = presenterBehindTheLicence(config().actionCount(0).encryptType(8).publicKey(publicKey));
        ready(presenter, new FaceScene());

        LiveInfo info = view.info;
        byte[] sealedKey = Hex.decode(info.encWorkKey);
        // Dropping the first byte of encWorkKey and decrypting the rest with the private key
        // yields a 16-character ASCII work key.
        String workKey = new String(Sm2Util.decrypt(privateKey, Arrays.copyOfRange(sealedKey, 1, sealedKey.length)),
                StandardCharsets.US_ASCII);
        assertEquals(16, workKey.length());
        // The SM4 key is those 16 bytes written as 32 hex digits, and the IV is a string of 16
        // zero bytes.
        String report = Sm4Util.decrypt(Hex.toHexString(workKey.getBytes()), new String(new byte[16]), info.result);
        assertTrue(new String(Base64.decode(report), StandardCharsets.UTF_8).contains("\"stagesDone\":[1]"));
        // sm3 is the hex SM3 digest of the encrypted result followed by the work key.
        assertEquals(Hex.toHexString(Sm3Util.digest((info.result + workKey).getBytes())), info.sm3);
    }
}
