/*
 * Tests image preview end to end. Three PNG files of different shapes are written to the cache
 * dir, and a web page asks c2.image.previewImage to show them starting at the second. The preview
 * screen built from the started intent is swiped with synthetic touch events, and currentIndex is
 * checked after each swipe, waiting for the zoom view to fit its picture where needed. Finishing
 * the screen must answer the page's callback with the path shown last.
 */
package com.c2.mobile.core.kit;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.call;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.core.kit.view.C2ZoomImageView;
import com.c2.mobile.runtime.bean.C2WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class C2PreviewImageActivityTest {

    static String picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An all-black RGB image of the given size, written as PNG so the preview can decode it
        // from a plain file path.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static void swipe(C2PreviewImageActivity screen, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // One gesture at y 400: down at fromX, a move to the midpoint at 20 ms, and up at toX at
        // 40 ms. For example, 900 to 100 is a leftward swipe of 800 px through 500.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void pagePreviewsPicturesSwipesAndGetsTheLastShown() throws Exception {
        String first = picture("a.png", 300, 200), second = picture("b.png", 200, 300), third = picture("c.png", 100, 100);
        C2WebViewActivity page = Robolectric.buildActivity(C2WebViewActivity.class, new Intent()
                .putExtra("url", "https://127.0.0.1/page.html").putExtra("webViewParams", new C2WebViewParams())).setup().get();
        pageLoaded(page.webView);

        // c2.image.previewImage({urls, current, onSuccess}) opens /preview/image at the current picture
        call(page.webView, "image", "previewImage", "[{\"urls\":[\"" + first + "\",\"" + second + "\",\"" + third
                + "\"],\"current\":\"" + second + "\",\"onSuccess\":" + fn("f1") + "}]");
        // The preview is started on the application, not on the page, so the request is read from
        // the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(C2PreviewImageActivity.class.getName(), opened.getComponent().getClassName());
        // visible() attaches the window so the views get laid out and the zoom view can fit its
        // picture.
        ActivityController<C2PreviewImageActivity> controller = Robolectric.buildActivity(C2PreviewImageActivity.class, opened).setup().visible();
        C2PreviewImageActivity screen = controller.get();
        // current is the second path in urls, so the index starts at 1.
        assertEquals(1, screen.currentIndex);
        C2ZoomImageView image = screen.getViewBinding().previewImage;
        await(() -> image.getDrawable() != null && image.fitted);

        // a swipe to the left shows the next picture, one to the right the previous; none past the last
        swipe(screen, 900, 100);
        assertEquals(2, screen.currentIndex);
        // The screen is already on the last picture, index 2 of three, so another left swipe
        // leaves it there.
        swipe(screen, 900, 100);
        assertEquals(2, screen.currentIndex);
        await(() -> image.getDrawable() != null && image.fitted);
        swipe(screen, 100, 900);
        assertEquals(1, screen.currentIndex);

        // closing hands the page the picture shown last
        screen.finish();
        // The answer is the JSON string of the second path, the picture at index 1 when the screen
        // closed.
        assertEquals("\"" + second + "\"", answer(page.webView, "f1"));
        assertTrue(screen.isFinishing());
    }
}
