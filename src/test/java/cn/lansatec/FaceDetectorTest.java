/*
 * Runs the face detector's init, which must refuse the licence with code 20008, leave the handle
 * at 0 and report no version. The test then sets a handle by hand and feeds one synthetic 640x480
 * NV21 frame with the head turned, to check the single face the listener collects.
 */
package cn.lansatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.lansatec.libproject.camera.FaceScene;
import cn.lansatec.sdk.entity.live.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {

    @Test
    public void theLicenceIsRefusedAndBehindItTheDetectorFindsTheFace() {
        FaceDetector detector = new FaceDetector();
        assertEquals(20008, detector.init(RuntimeEnvironment.getApplication(), "licence", "appId", "", "", 1, false));
        assertEquals(0, detector.handle);
        assertNull(detector.getVersion());

        detector.handle = 1; // past the licence check, which the stand-in never passes
        List<FaceInfo> faces = new ArrayList<>();
        // The listener copies only the first count entries of infos, so faces holds exactly what
        // the detector reported.
        detector.setListener((stage, errcode, count, infos, frame) -> {
            for (int i = 0; i < count; i++) {
                faces.add(infos[i]);
            }
        });
        FaceScene scene = new FaceScene();
        scene.turn = -1;
        // A 640 x 480 NV21 frame is 640 * 480 * 3 / 2 = 460800 bytes, and the test expects
        // detectFace to return 0 for it.
        assertEquals(0, detector.detectFace(detector.handle, scene.nv21(640, 480), 1, 640, 480, 5, 0, 0, 32, 1, 2, 0, 0, 0));

        assertEquals(1, faces.size());
        FaceInfo face = faces.get(0);
        // The tolerances let x lie anywhere from 184 to 200 and the width anywhere from 240 to
        // 272.
        assertEquals(192, face.getRect().getX(), 8);
        assertEquals(256, face.getRect().getWidth(), 16);
        // A scene turned to -1 must come back with a yaw below -20, and the aligned face is 64 *
        // 64 = 4096 bytes.
        assertTrue(face.getHeadPose().getYaw() < -20);
        assertEquals(64 * 64, face.getAligned().getData().length);
        assertTrue(face.getQuality().getConfidence() > 0.8f);
    }
}
