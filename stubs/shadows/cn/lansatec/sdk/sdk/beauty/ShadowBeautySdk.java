// Stand-in for the SDK's beauty library (native methods of cn.lansatec.sdk.sdk.beauty.BeautySdk),
// as a Robolectric shadow. Its licence check stays in force: createFaceBeauty refuses every licence
// (returns 0). Behind it (a handle set directly), doFaceBeautyFrame smooths the luma plane of the
// NV21 frame with a box blur of radius smooth_intensity and lightens it by 8 x whiten_intensity.
package cn.lansatec.sdk.sdk.beauty;

import cn.lansatec.sdk.entity.beauty.BeautyInputImage;
import cn.lansatec.sdk.entity.beauty.BeautyOutputImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "cn.lansatec.sdk.sdk.beauty.BeautySdk", isInAndroidSdk = false)
public class ShadowBeautySdk {
    static final Map<Long, Map<String, Integer>> params = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        params.clear();
    }

    @Implementation
    protected long createFaceBeauty(String licence, String modelPath, String redirector, String token) {
        return 0;
    }

    @Implementation
    protected String getBeautySdkVersion() {
        return "BeautySdk stand-in (no beauty library)";
    }

    @Implementation
    protected void destroyFaceBeauty(long handle) {
        params.remove(handle);
    }

    @Implementation
    protected int setFaceBeautyParam(long handle, String name, int value) {
        if (handle == 0) {
            return -1;
        }
        params.computeIfAbsent(handle, h -> new ConcurrentHashMap<>()).put(name, value);
        return 0;
    }

    @Implementation
    protected BeautyOutputImage doFaceBeautyFrame(long handle, BeautyInputImage image, int beautyType) {
        byte[] in = image.getData();
        int width = image.getWidth(), height = image.getHeight();
        if (handle == 0 || in == null || in.length < width * height * 3 / 2) {
            return null;
        }
        Map<String, Integer> set = params.getOrDefault(handle, new ConcurrentHashMap<>());
        int radius = set.getOrDefault("smooth_intensity", 0);
        int lift = 8 * set.getOrDefault("whiten_intensity", 0);
        byte[] out = in.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int sx = x + dx, sy = y + dy;
                        if (sx >= 0 && sy >= 0 && sx < width && sy < height) {
                            sum += in[sy * width + sx] & 0xff;
                            n++;
                        }
                    }
                }
                out[y * width + x] = (byte) Math.min(255, sum / n + lift);
            }
        }
        return new BeautyOutputImage(out, width, height);
    }
}
