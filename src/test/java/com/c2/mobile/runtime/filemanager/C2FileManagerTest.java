package com.c2.mobile.runtime.filemanager;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.c2.mobile.runtime.filemanager.bean.C2FileBean;
import com.c2.mobile.runtime.filemanager.bean.C2MediaType;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class C2FileManagerTest {

    /** A photo as the camera leaves it: a 1200 x 900 JPEG, not a flat colour (so it compresses like one). */
    private static File photo(Activity activity) throws Exception {
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 1200; x++) {
            for (int y = 0; y < 900; y++) {
                image.setRGB(x, y, (x % 256) << 16 | (y % 256) << 8 | (x * y) % 256);
            }
        }
        File file = new File(activity.getExternalFilesDir("camera"), "IMG_0001.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Test
    public void pickCropCompressAndUpload() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = photo(activity);

        // pick: the gallery opens; what the user picks comes back as file beans (a second after the app
        // started: the picker ignores taps closer than that; its last tap is kept for the JVM)
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AtomicReference<List<C2FileBean>> picked = new AtomicReference<>();
        C2FileManager.readLocalMedia(activity, C2MediaType.ALL, 3, new C2FileHandler.C2Filelistener() {
            public void onReceiver(List<C2FileBean> fileBeans) { picked.set(fileBeans); }
            public void onFail(String errorCode, String message) { }
        });
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/jpeg");
        media.setRealPath(photo.getPath());
        media.setSize(photo.length());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        assertEquals(photo.getPath(), picked.get().get(0).getFileUrl());

        // crop to 400:300 at most 400 x 300 (the crop screen is started after the activity is)
        AtomicReference<C2FileBean> cropped = new AtomicReference<>();
        C2FileManager.cropImage(activity, photo.getPath(), 300, 400, new C2FileHandler.C2ImageCropListener() {
            public void onReceiver(C2FileBean fileBean) { cropped.set(fileBean); }
            public void onFail(String errorCode, String message) { throw new AssertionError(errorCode + " " + message); }
        });
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertEquals(400, cropped.get().getWidth());
        assertEquals(300, cropped.get().getHeight());
        // the third-party file manager's crop takes the same ratio
        cropped.set(null);
        C2ThirdFileManager.cropImage(activity, photo.getPath(), 300, 400, new C2FileHandler.C2ImageCropListener() {
            public void onReceiver(C2FileBean fileBean) { cropped.set(fileBean); }
            public void onFail(String errorCode, String message) { throw new AssertionError(errorCode + " " + message); }
        });
        crop = shadowOf(activity).getNextStartedActivity();
        cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertEquals(400, cropped.get().getWidth());
        assertEquals(300, cropped.get().getHeight());

        // compress
        AtomicReference<File> small = new AtomicReference<>();
        C2FileManager.compressImage(activity, photo.getPath(), 100, new C2FileHandler.C2ImageCompressListener() {
            public void onStart() { }
            public void onSuccess(File file) { small.set(file); }
            public void onFail(String errorCode, String message) { small.set(new File("failed " + message)); }
        });
        await(() -> small.get() != null);
        assertTrue(small.get().getName().startsWith("CMP_"));
        assertTrue(small.get().length() < photo.length());

        // upload
        AtomicReference<Map<String, Object>> uploaded = new AtomicReference<>();
        C2FileManager.upload("/mams/api/resource/upload", small.get().getPath(), "file", null, null, null,
                new C2RuntimeCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(String code, Map<String, Object> data, Map<String, List<String>> header) {
                        uploaded.set(data);
                    }
                });
        await(() -> uploaded.get() != null);
        assertEquals(small.get().getName(), uploaded.get().get("fileName"));
        assertArrayEquals(Files.readAllBytes(small.get().toPath()),
                gateway().upload((String) uploaded.get().get("fileId")).bytes);
    }
}
