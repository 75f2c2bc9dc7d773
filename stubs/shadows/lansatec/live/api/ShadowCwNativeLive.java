// Stand-in for liblansatec_live_sdk.so, the face-liveness SDK's native library (the 17 native
// methods of lansatec.live.api.CwNativeLive), as a Robolectric shadow. The licence check stays in
// force: cwCreateDetector and checkPlatformAuth refuse every licence (20008, CW_FACE_UNAUTHORIZED_ERR),
// so the SDK never gets a detector by itself. Code behind the check is reached only with a handle
// set directly (FaceDetector.handle); any non-zero handle then names one detector's state here.
//
// The detector works on the frame it is given (luma plane of gray, YUV 4:2:0 or BGR data): faces are
// the large connected bright regions of a coarse grid; eyes and mouth are the dark cells enclosed in
// a face. From them come the face rect, five key points, the head pose (yaw and pitch from where the
// features sit in the face, roll from the eye line), quality scores and the action of each step:
// ready (1), head left (2) and right (4), blink (8), mouth (16), nod (32), head down (64), shake
// (256), flash colours (512) and moving the phone (1024). It keeps the best face of a session, which
// cwGetLivingImageSample returns as a JPEG; cwInfoToTheBackend reports the session. There is no
// anti-spoofing model: the attack scores stay 0.
package lansatec.live.api;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

@Implements(className = "lansatec.live.api.CwNativeLive", isInAndroidSdk = false)
public class ShadowCwNativeLive {
    public static final int OK = 0;
    public static final int FRAME_ERR = 20000;
    public static final int FORMAT_ERR = 20001;
    public static final int NO_FACE = 20002;
    public static final int RANGE_ERR = 20005;
    public static final int UNAUTHORIZED = 20008;
    public static final int UNINITIALIZED = 20009;
    /** Luma at or above which a cell is face, and below which a cell inside a face is a feature. */
    static final int BRIGHT = 128;
    static final int DARK = 80;

    static final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    static final Map<Long, Detector> detectors = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        detectors.clear();
    }

    static Detector detector(long handle) {
        if (handle == 0) {
            lastError.set(UNINITIALIZED);
            return null;
        }
        return detectors.computeIfAbsent(handle, h -> new Detector());
    }

    /** The stand-in writes no log, so there is nothing to switch. */
    @Implementation
    protected void enableLogger(boolean enable) {
    }

    @Implementation
    protected int getLastErrorCode() {
        return lastError.get();
    }

    @Implementation
    protected long cwCreateDetector(int type, String licence, String packageName, String appId, String appKey,
                                    String appSecret, String detectModel, String keyptDetectModel,
                                    String keyptTrackModel, String qualityModel, String livenessModel) {
        lastError.set(UNAUTHORIZED);
        return 0;
    }

    @Implementation
    protected int checkPlatformAuth(long detector, String key, String platform, String eye, String province) {
        return UNAUTHORIZED;
    }

    @Implementation
    protected float cwGetParam(long handle, String name) {
        Detector detector = detector(handle);
        if (detector == null) {
            return 0;
        }
        Float value = detector.params.get(name);
        lastError.set(value == null ? RANGE_ERR : OK);
        return value == null ? 0 : value;
    }

    @Implementation
    protected int cwSetParam(long handle, String name, float value) {
        Detector detector = detector(handle);
        if (detector == null) {
            return UNINITIALIZED;
        }
        if (value < 0 || name == null) {
            return RANGE_ERR;
        }
        detector.params.put(name, value);
        return OK;
    }

    /**
     * SM4/ECB/PKCS7 of the text's UTF-8 bytes, as lower-case hex. The key is 32 hex digits, or text
     * whose first 16 bytes (zero-padded) are the key.
     */
    @Implementation
    protected String cwSm4Enc(String text, String key) {
        if (text == null || key == null) {
            lastError.set(FRAME_ERR);
            return null;
        }
        byte[] keyBytes = key.matches("[0-9a-fA-F]{32}") ? Hex.decode(key)
                : Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        lastError.set(OK);
        return Hex.toHexString(sm4(keyBytes, text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] sm4(byte[] key, byte[] data) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(true, new KeyParameter(key));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return Arrays.copyOf(out, n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The session for the server. encryptType 7 gives "SM4 of the report (Base64), work key, SM2
     * public key (04|X|Y hex), key index", the work key being this detector's; other types give the
     * report as Base64 of its JSON text.
     */
    @Implementation
    protected String cwInfoToTheBackend(long handle, int encryptType, float riskScore, String bizParams, int version,
                                        int failed) {
        Detector detector = detector(handle);
        if (detector == null) {
            return null;
        }
        String report = detector.report(riskScore, bizParams, version, failed);
        lastError.set(OK);
        if (encryptType == 7) {
            return Base64.toBase64String(sm4(detector.workKey.getBytes(StandardCharsets.UTF_8),
                    report.getBytes(StandardCharsets.UTF_8)))
                    + "," + detector.workKey + "," + Hex.toHexString(detector.publicKey.getEncoded(false)) + ",0";
        }
        return Base64.toBase64String(report.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected void setLogAndSaveImage(long handle, boolean dumpImages, String logDir, boolean logMode) {
        Detector detector = detector(handle);
        if (detector != null) {
            detector.logDir = dumpImages ? logDir : null;
        }
    }

    /**
     * Screen-recapture check over the frames taken under each flash colour: a real face lights up
     * with the screen, so the face area under the brightest colour must be brighter than under the
     * darkest one.
     */
    @Implementation
    protected Object cwScreenCheck(long handle, Object imageMap) {
        if (detector(handle) == null || !(imageMap instanceof Map)) {
            return null;
        }
        Map<?, ?> images = (Map<?, ?>) imageMap;
        int count = ((Number) images.get("count")).intValue();
        Map<String, Object> result = new HashMap<>();
        double brightestLight = -1, darkestLight = Double.MAX_VALUE, underBrightest = 0, underDarkest = 0;
        for (int i = 0; i < count; i++) {
            byte[] data = (byte[]) images.get(i + "_data");
            int width = ((Number) images.get(i + "_width")).intValue();
            int height = ((Number) images.get(i + "_height")).intValue();
            int format = ((Number) images.get(i + "_format")).intValue();
            if (expectedSize(format, width, height) > 0 && (data == null || data.length != expectedSize(format, width, height))) {
                result.put("errcode", data == null ? FRAME_ERR : FORMAT_ERR);
                return result;
            }
            int light = ((Number) images.get(i + "_b")).intValue();
            double centre = new Frame(data, width, height, format).centreLuma();
            if (light > brightestLight) {
                brightestLight = light;
                underBrightest = centre;
            }
            if (light < darkestLight) {
                darkestLight = light;
                underDarkest = centre;
            }
        }
        result.put("errcode", OK);
        result.put("check_passed", count < 2 || brightestLight == darkestLight || underBrightest > underDarkest ? 1 : 0);
        return result;
    }

    @Implementation
    protected String cwGetVersionInfo(long handle) {
        Detector detector = detector(handle);
        return detector == null ? null
                : String.format(Locale.ROOT, "CwNativeLive stand-in (no liblansatec_live_sdk): detector %d, %d frames",
                handle, detector.frames);
    }

    @Implementation
    protected int cwCheckFrame(long handle, byte[] data, int width, int height, int format, int angle, int mirror,
                               int coordMapping, int stage, long timestamp, int r, int g, int b, float alpha) {
        if (detector(handle) == null) {
            return UNINITIALIZED;
        }
        return frameError(data, width, height, format);
    }

    static int expectedSize(int format, int width, int height) {
        switch (format) {
            case 0:
                return width * height;
            case 1:
                return width * height * 3;
            case 2:
                return width * height * 4;
            case -1:
            case 3:
            case 4:
            case 5:
                return width * height * 3 / 2;
            default:
                return -1;
        }
    }

    static int frameError(byte[] data, int width, int height, int format) {
        if (data == null || width <= 0 || height <= 0) {
            return FRAME_ERR;
        }
        int expected = expectedSize(format, width, height);
        return expected < 0 || data.length != expected ? FORMAT_ERR : OK;
    }

    @Implementation
    protected Object cwFaceDetectTrack(long handle, byte[] data, int width, int height, int format, int angle,
                                       int mirror, int coordMapping, int stage, long timestamp, int r, int g, int b,
                                       float alpha, int maxFaces, int maxLive) {
        Detector detector = detector(handle);
        if (detector == null) {
            return null;
        }
        int error = frameError(data, width, height, format);
        lastError.set(error);
        Map<String, Object> result = new HashMap<>();
        if (error != OK) {
            result.put("errcode", error);
            result.put("nFace", 0);
            result.put("to_next_stage", 0);
            return result;
        }
        synchronized (detector) {
            detector.track(new Frame(data, width, height, format), stage, timestamp, r, g, b, Math.max(maxFaces, 0), result);
        }
        return result;
    }

    @Implementation
    protected Object cwVerifyBestImg(long handle) {
        Detector detector = detector(handle);
        if (detector == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        Best best = detector.best;
        float threshold = 0.3f + 0.2f * Math.min(detector.param("spooflevel", 0), 2);
        result.put("code", best == null ? -1 : best.score >= threshold ? 0 : 1);
        result.put("score", best == null ? 0f : best.score);
        return result;
    }

    @Implementation
    protected void cwReleaseDetector(long handle) {
        detectors.remove(handle);
    }

    /**
     * The best face of the session: JPEG at the given quality (default 90), and with an encryption
     * type, the JPEG under SM4 with the session's work key (Base64) as enc_data.
     */
    @Implementation
    protected Object cwGetLivingImageSample(long handle, int index, int quality, int encryptType) {
        Detector detector = detector(handle);
        if (detector == null) {
            return null;
        }
        Best best = detector.best;
        if (best == null) {
            lastError.set(NO_FACE);
            return null;
        }
        lastError.set(OK);
        byte[] jpeg = best.frame.jpeg(quality > 0 && quality <= 100 ? quality : 90);
        Map<String, Object> sample = new HashMap<>();
        sample.put("nChannels", 3);
        sample.put("width", best.frame.width);
        sample.put("height", best.frame.height);
        sample.put("data", jpeg);
        sample.put("enc_data", encryptType == 0 ? null
                : Base64.toBase64String(sm4(detector.workKey.getBytes(StandardCharsets.UTF_8), jpeg)));
        sample.put("timestamp", best.timestamp);
        sample.put("pitch", best.face.pitch);
        sample.put("roll", best.face.roll);
        sample.put("yaw", best.face.yaw);
        sample.put("faceId", 0);
        sample.put("rect_x", best.face.left);
        sample.put("rect_y", best.face.top);
        sample.put("rect_width", best.face.width());
        sample.put("rect_height", best.face.height());
        sample.put("stage", best.stage);
        sample.put("r", best.r);
        sample.put("g", best.g);
        sample.put("b", best.b);
        sample.put("alpha", 1f);
        sample.put("keypoint_score", best.face.confidence);
        sample.put("nkeypt", 5);
        sample.put("keypoints", best.face.keypoints());
        best.face.putQuality(sample, "");
        return sample;
    }

    @Implementation
    protected void resetLivenessTarget(long handle) {
        Detector detector = detector(handle);
        if (detector != null) {
            synchronized (detector) {
                detector.resetSession();
            }
        }
    }

    /**
     * One frame: its luma plane and a coarse grid of cell lumas.
     */
    static final class Frame {
        final byte[] data;
        final int width;
        final int height;
        final int format;
        final int step;
        final int gridWidth;
        final int gridHeight;
        final int[] cells;

        Frame(byte[] data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.format = format;
            step = Math.max(1, Math.min(width, height) / 60);
            gridWidth = width / step;
            gridHeight = height / step;
            cells = new int[gridWidth * gridHeight];
            for (int gy = 0; gy < gridHeight; gy++) {
                for (int gx = 0; gx < gridWidth; gx++) {
                    cells[gy * gridWidth + gx] = luma(gx * step + step / 2, gy * step + step / 2);
                }
            }
        }

        int luma(int x, int y) {
            int i = y * width + x;
            switch (format) {
                case 1:
                    return (114 * (data[3 * i] & 0xff) + 587 * (data[3 * i + 1] & 0xff) + 299 * (data[3 * i + 2] & 0xff)) / 1000;
                case 2:
                    return (114 * (data[4 * i] & 0xff) + 587 * (data[4 * i + 1] & 0xff) + 299 * (data[4 * i + 2] & 0xff)) / 1000;
                default:
                    return data[i] & 0xff;
            }
        }

        int cell(int gx, int gy) {
            return cells[gy * gridWidth + gx];
        }

        double centreLuma() {
            long sum = 0;
            int n = 0;
            for (int gy = gridHeight / 4; gy < gridHeight * 3 / 4; gy++) {
                for (int gx = gridWidth / 4; gx < gridWidth * 3 / 4; gx++) {
                    sum += cell(gx, gy);
                    n++;
                }
            }
            return n == 0 ? 0 : sum / (double) n;
        }

        /**
         * Connected bright regions of at least 12 cells, largest first.
         */
        List<Face> faces() {
            int[] label = new int[cells.length];
            List<Face> faces = new ArrayList<>();
            int[] queue = new int[cells.length];
            int regions = 0;
            for (int start = 0; start < cells.length; start++) {
                if (label[start] != 0 || cells[start] < BRIGHT) {
                    continue;
                }
                int id = ++regions;
                int head = 0, tail = 0;
                queue[tail++] = start;
                label[start] = id;
                Face face = new Face(this, id, label);
                while (head < tail) {
                    int c = queue[head++];
                    int cx = c % gridWidth, cy = c / gridWidth;
                    face.add(cx, cy);
                    int[] next = {cx > 0 ? c - 1 : -1, cx < gridWidth - 1 ? c + 1 : -1,
                            cy > 0 ? c - gridWidth : -1, cy < gridHeight - 1 ? c + gridWidth : -1};
                    for (int n : next) {
                        if (n >= 0 && label[n] == 0 && cells[n] >= BRIGHT) {
                            label[n] = id;
                            queue[tail++] = n;
                        }
                    }
                }
                if (face.cells >= 12) {
                    faces.add(face);
                }
            }
            faces.sort((a, b) -> b.cells - a.cells);
            for (Face face : faces) {
                face.measure();
            }
            return faces;
        }

        byte[] jpeg(int quality) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            boolean yuv = format == 3 || format == 4 || format == 5 || format == -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int l = luma(x, y);
                    int rgb = (l << 16) | (l << 8) | l;
                    if (yuv && format == 5) {
                        int uv = width * height + (y >> 1) * width + (x & ~1);
                        int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                        int rr = clamp(l + (1402 * v) / 1000), gg = clamp(l - (344 * u + 714 * v) / 1000),
                                bb = clamp(l + (1772 * u) / 1000);
                        rgb = (rr << 16) | (gg << 8) | bb;
                    }
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        static int clamp(int v) {
            return v < 0 ? 0 : Math.min(v, 255);
        }
    }

    /**
     * One face: its cells, bounding rect (frame pixels), features and the measures taken from them.
     */
    static final class Face {
        final Frame frame;
        final int[] label;
        final int id;
        int cells;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        long lumaSum;
        int left, top, right, bottom;
        float yaw, pitch, roll, confidence, clarity, brightness, mouthOpening, leftEye, rightEye, noseOcclusion;
        float leftEyeX, leftEyeY, rightEyeX, rightEyeY, mouthLeftX, mouthRightX, mouthY;
        int featureCells;

        Face(Frame frame, int id, int[] label) {
            this.frame = frame;
            this.id = id;
            this.label = label;
        }

        void add(int gx, int gy) {
            cells++;
            lumaSum += frame.cell(gx, gy);
            minX = Math.min(minX, gx);
            maxX = Math.max(maxX, gx);
            minY = Math.min(minY, gy);
            maxY = Math.max(maxY, gy);
        }

        int width() {
            return right - left;
        }

        int height() {
            return bottom - top;
        }

        /**
         * Features are the dark cells lying between face cells on their row. Eyes are those in the
         * band 20-50 % down the face, split at its centre; the mouth those below 60 %.
         */
        void measure() {
            int step = frame.step;
            left = minX * step;
            top = minY * step;
            right = (maxX + 1) * step;
            bottom = (maxY + 1) * step;
            int gw = maxX - minX + 1, gh = maxY - minY + 1;
            float centreX = (minX + maxX) / 2f, centreY = (minY + maxY) / 2f;
            double fx = 0, fy = 0;
            int eyeL = 0, eyeR = 0, mouthTop = -1, mouthBottom = -1, noseDark = 0, noseCells = 0;
            double lx = 0, ly = 0, rx = 0, ry = 0;
            int mouthMin = Integer.MAX_VALUE, mouthMax = -1;
            long gradient = 0;
            int gradientCells = 0;
            for (int gy = minY; gy <= maxY; gy++) {
                int rowLeft = -1, rowRight = -1;
                for (int gx = minX; gx <= maxX; gx++) {
                    if (label[gy * frame.gridWidth + gx] == id) {
                        if (rowLeft < 0) {
                            rowLeft = gx;
                        }
                        rowRight = gx;
                    }
                }
                float down = (gy - minY + 0.5f) / gh;
                for (int gx = rowLeft + 1; rowLeft >= 0 && gx < rowRight; gx++) {
                    int luma = frame.cell(gx, gy);
                    gradient += Math.abs(luma - frame.cell(gx - 1, gy));
                    gradientCells++;
                    boolean nose = down > 0.5f && down < 0.6f && Math.abs(gx - centreX) < gw / 6f;
                    if (nose) {
                        noseCells++;
                    }
                    if (luma >= DARK) {
                        continue;
                    }
                    featureCells++;
                    fx += gx;
                    fy += gy;
                    if (nose) {
                        noseDark++;
                    }
                    if (down >= 0.2f && down <= 0.5f) {
                        if (gx < centreX) {
                            eyeL++;
                            lx += gx;
                            ly += gy;
                        } else {
                            eyeR++;
                            rx += gx;
                            ry += gy;
                        }
                    } else if (down >= 0.6f) {
                        mouthTop = mouthTop < 0 ? gy : mouthTop;
                        mouthBottom = gy;
                        mouthMin = Math.min(mouthMin, gx);
                        mouthMax = Math.max(mouthMax, gx);
                    }
                }
            }
            float area = gw * gh;
            confidence = Math.min(1f, cells / (area * (float) Math.PI / 4f));
            clarity = Math.min(1f, gradientCells == 0 ? 0 : gradient / (float) gradientCells / 40f);
            brightness = lumaSum / (float) cells / 255f;
            if (featureCells > 0) {
                yaw = (float) ((fx / featureCells - centreX) / (gw / 2f) * 60);
                pitch = (float) ((fy / featureCells - centreY) / (gh / 2f) * 60);
            }
            leftEye = Math.min(1f, eyeL / Math.max(1f, area * 0.01f));
            rightEye = Math.min(1f, eyeR / Math.max(1f, area * 0.01f));
            leftEyeX = (float) ((eyeL == 0 ? minX + gw * 0.3 : lx / eyeL) + 0.5) * step;
            leftEyeY = (float) ((eyeL == 0 ? minY + gh * 0.35 : ly / eyeL) + 0.5) * step;
            rightEyeX = (float) ((eyeR == 0 ? minX + gw * 0.7 : rx / eyeR) + 0.5) * step;
            rightEyeY = (float) ((eyeR == 0 ? minY + gh * 0.35 : ry / eyeR) + 0.5) * step;
            roll = (float) Math.toDegrees(Math.atan2(rightEyeY - leftEyeY, rightEyeX - leftEyeX));
            mouthOpening = mouthTop < 0 ? 0 : (mouthBottom - mouthTop + 1) / (float) gh;
            mouthLeftX = (mouthMax < 0 ? minX + gw * 0.35f : mouthMin) * step;
            mouthRightX = (mouthMax < 0 ? minX + gw * 0.65f : mouthMax + 1) * step;
            mouthY = (mouthTop < 0 ? minY + gh * 0.75f : (mouthTop + mouthBottom + 1) / 2f) * step;
            noseOcclusion = noseCells == 0 ? 0 : noseDark / (float) noseCells;
        }

        String keypoints() {
            return String.format(Locale.ROOT, "%.1f,%.1f;%.1f,%.1f;%.1f,%.1f;%.1f,%.1f;%.1f,%.1f",
                    leftEyeX, leftEyeY, rightEyeX, rightEyeY, (left + right) / 2f, (top + bottom) / 2f,
                    mouthLeftX, mouthY, mouthRightX, mouthY);
        }

        void putQuality(Map<String, Object> map, String prefix) {
            String p = prefix + "_quality.";
            map.put(p + "confidence", confidence);
            map.put(p + "clarity", clarity);
            map.put(p + "brightness", brightness);
            map.put(p + "yaw", yaw);
            map.put(p + "pitch", pitch);
            map.put(p + "roll", roll);
            map.put(p + "mouthOpening", mouthOpening);
            map.put(p + "leftEyeOpening", leftEye);
            map.put(p + "rightEyeOpening", rightEye);
            map.put(p + "blackframeglassProb", 0f);
            map.put(p + "sunglassProb", 0f);
            map.put(p + "skinScore", confidence);
            map.put(p + "proceduremask", 0f);
            map.put(p + "occlusion", noseOcclusion);
            map.put(p + "occlusion_face", 0f);
            map.put(p + "occlusion_nose", noseOcclusion);
            map.put(p + "occlusion_lefteye", 0f);
            map.put(p + "occlusion_righteye", 0f);
            map.put(p + "occlusion_mouth", 0f);
        }

        /**
         * A gray 64x64 copy of the face, as the aligned face.
         */
        byte[] aligned() {
            byte[] out = new byte[64 * 64];
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    int sx = Math.min(frame.width - 1, left + x * width() / 64);
                    int sy = Math.min(frame.height - 1, top + y * height() / 64);
                    out[y * 64 + x] = (byte) frame.luma(sx, sy);
                }
            }
            return out;
        }

        float score() {
            return confidence * Math.max(clarity, 0.5f) * (1 - Math.min(90, Math.abs(yaw)) / 90f);
        }
    }

    static final class Best {
        Frame frame;
        Face face;
        float score;
        long timestamp;
        int stage, r, g, b;
    }

    /**
     * One detector's session: the step running and what it has seen so far.
     */
    static final class Detector {
        final Map<String, Float> params = new ConcurrentHashMap<>();
        final String workKey;
        final ECPoint publicKey;
        final List<Integer> stagesDone = new ArrayList<>();
        String logDir;
        int frames;
        int stage = Integer.MIN_VALUE;
        boolean stageDone;
        Face baseline;
        Face last;
        int goodFrames;
        int missingFrames;
        long missingSince;
        boolean sawLow, sawHigh, eyesClosed;
        int lastLightColor;
        Best best;

        Detector() {
            SecureRandom random = new SecureRandom();
            byte[] key = new byte[8];
            random.nextBytes(key);
            workKey = Hex.toHexString(key);
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            BigInteger d = new BigInteger(256, random).mod(curve.getN().subtract(BigInteger.ONE)).add(BigInteger.ONE);
            publicKey = curve.getG().multiply(d).normalize();
        }

        float param(String name, float defaultValue) {
            Float value = params.get(name);
            return value == null ? defaultValue : value;
        }

        void resetSession() {
            stage = Integer.MIN_VALUE;
            stagesDone.clear();
            best = null;
            last = null;
        }

        void startStage(int newStage) {
            stage = newStage;
            stageDone = false;
            baseline = null;
            goodFrames = 0;
            sawLow = sawHigh = eyesClosed = false;
            lastLightColor = 0;
        }

        void track(Frame frame, int newStage, long timestamp, int r, int g, int b, int maxFaces,
                   Map<String, Object> out) {
            frames++;
            if (newStage != stage) {
                startStage(newStage);
            }
            List<Face> faces = frame.faces();
            int count = Math.min(faces.size(), maxFaces);
            int errcode = OK;
            int status = 0;
            if (count == 0) {
                if (missingFrames++ == 0) {
                    missingSince = timestamp;
                }
                if (missingFrames >= 3 && Math.abs(timestamp - missingSince) >= param("face_missing_interval", 100)) {
                    errcode = NO_FACE;
                }
                last = null;
            } else {
                missingFrames = 0;
                Face face = faces.get(0);
                status = step(frame, face, r, g);
                if (status == 0 || status == 1) {
                    float score = face.score();
                    if (best == null || score > best.score) {
                        best = new Best();
                        best.frame = new Frame(frame.data.clone(), frame.width, frame.height, frame.format);
                        best.face = face;
                        best.score = score;
                        best.timestamp = timestamp;
                        best.stage = stage;
                        best.r = r;
                        best.g = g;
                        best.b = b;
                    }
                }
                last = face;
            }
            out.put("errcode", errcode);
            out.put("nFace", count);
            out.put("to_next_stage", status);
            for (int i = 0; i < count; i++) {
                Face face = faces.get(i);
                String p = "cw_face_" + i + "_";
                out.put(p + "detected", 1);
                out.put(p + "faceId", i);
                out.put(p + "faceRect.x", face.left);
                out.put(p + "faceRect.y", face.top);
                out.put(p + "faceRect.width", face.width());
                out.put(p + "faceRect.height", face.height());
                out.put(p + "keypt.keyptScore", face.confidence);
                out.put(p + "keypt.nkeypt", 5);
                out.put(p + "keypt.points", face.keypoints());
                out.put(p + "headPose.pitch", face.pitch);
                out.put(p + "headPose.roll", face.roll);
                out.put(p + "headPose.yaw", face.yaw);
                out.put(p + "faceAligned.nChannels", 1);
                out.put(p + "faceAligned.width", 64);
                out.put(p + "faceAligned.height", 64);
                out.put(p + "faceAligned.data", face.aligned());
                face.putQuality(out, "cw_face_" + i);
                out.put(p + "liveness.timeStamp", timestamp);
                out.put(p + "liveness.liveness_confidence", face.score());
            }
        }

        /**
         * The status of one step for the first face: a tip (2 far, 3 close, 6 dark, 7 bright, 8 off
         * centre), -7 when another face replaced it, -8 when the head turns against the asked
         * direction, 1 once when the step is done, else 0.
         */
        int step(Frame frame, Face face, int light, int color) {
            if (last != null) {
                float jump = Math.abs((face.left + face.right) / 2f - (last.left + last.right) / 2f);
                if (jump > last.width() || face.width() > 2 * last.width() || 2 * face.width() < last.width()) {
                    return -7;
                }
            }
            if (stageDone) {
                return 0;
            }
            if (stage != 1024) {
                if (face.width() < param("min_face", 0)) {
                    return 2;
                }
                if (param("max_face", 0) > 0 && face.width() > param("max_face", 0)) {
                    return 3;
                }
            }
            if (face.brightness < 0.25f) {
                return 6;
            }
            if (face.brightness > param("max_brightness", 1f)) {
                return 7;
            }
            float offX = Math.abs((face.left + face.right) / 2f - frame.width / 2f) / frame.width;
            float offY = Math.abs((face.top + face.bottom) / 2f - frame.height / 2f) / frame.height;
            if (stage == 1 && (offX > 0.2f || offY > 0.2f)) {
                return 8;
            }
            if (baseline == null) {
                baseline = face;
            }
            boolean done;
            switch (stage) {
                case 1:
                    done = ++goodFrames >= 3;
                    break;
                case 2:
                    if (face.yaw >= 20) {
                        return -8;
                    }
                    done = face.yaw <= -20;
                    break;
                case 4:
                    if (face.yaw <= -20) {
                        return -8;
                    }
                    done = face.yaw >= 20;
                    break;
                case 8:
                    float eyes = face.leftEye + face.rightEye, open = baseline.leftEye + baseline.rightEye;
                    eyesClosed |= eyes <= 0.3f * open;
                    done = eyesClosed && eyes >= 0.6f * open && open > 0;
                    break;
                case 16:
                    done = face.mouthOpening >= baseline.mouthOpening + 0.08f;
                    break;
                case 32:
                    sawLow |= face.pitch - baseline.pitch <= -10;
                    sawHigh |= face.pitch - baseline.pitch >= 10;
                    done = sawLow && sawHigh;
                    break;
                case 64:
                    done = face.pitch - baseline.pitch >= 12;
                    break;
                case 256:
                    sawLow |= face.yaw <= -20;
                    sawHigh |= face.yaw >= 20;
                    done = sawLow && sawHigh;
                    break;
                case 512:
                    done = light == 1 && color != lastLightColor;
                    if (done) {
                        lastLightColor = color;
                        stagesDone.add(512);
                        return 1;
                    }
                    break;
                case 1024:
                    done = Math.abs(face.width() - baseline.width()) >= 0.2f * baseline.width();
                    break;
                default:
                    done = false;
                    break;
            }
            if (done) {
                stageDone = true;
                stagesDone.add(stage);
                return 1;
            }
            return 0;
        }

        String report(float riskScore, String bizParams, int version, int failed) {
            StringBuilder json = new StringBuilder("{");
            json.append("\"frames\":").append(frames);
            json.append(",\"stagesDone\":").append(stagesDone);
            json.append(",\"risk\":").append(riskScore);
            json.append(",\"version\":").append(version);
            json.append(",\"failed\":").append(failed);
            if (best != null) {
                json.append(String.format(Locale.ROOT,
                        ",\"bestFace\":{\"score\":%.3f,\"rect\":[%d,%d,%d,%d],\"timestamp\":%d}", best.score,
                        best.face.left, best.face.top, best.face.width(), best.face.height(), best.timestamp));
            }
            json.append(",\"biz\":\"").append(bizParams == null ? "" : bizParams.replace("\"", "\\\"")).append("\"}");
            return json.toString();
        }
    }
}
