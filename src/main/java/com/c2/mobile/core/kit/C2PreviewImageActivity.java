package com.c2.mobile.core.kit;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.plugins.route.C2IntentPoolManager;
import com.c2.mobile.core.kit.databinding.ActivityPreviewImageBinding;
import com.c2.mobile.core.kit.view.C2ZoomImageView;
import com.c2.mobile.runtime.base.C2ViewBindActivity;

import java.util.ArrayList;

/**
 * 预览图片: the pictures of extra "urls", opening at the one extra "current" names (the first when it
 * names none). A horizontal fling shows the next or previous picture while the shown one is not zoomed
 * in; the picture zooms by pinch and double tap. On closing, the page's callback (pooled under extra
 * "jsCallbackTag") gets the URL of the picture shown last.
 */
@Route(path = "/preview/image")
public class C2PreviewImageActivity extends C2ViewBindActivity<ActivityPreviewImageBinding> {

    public ArrayList<String> urls = new ArrayList<>();
    public int currentIndex;
    public String jsCallbackTag;
    public GestureDetector swipeDetector;

    @NonNull
    @Override
    public ActivityPreviewImageBinding inflateView() {
        return ActivityPreviewImageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityPreviewImageBinding binding) {
        ArrayList<String> given = getIntent().getStringArrayListExtra("urls");
        if (given != null) {
            urls = given;
        }
        jsCallbackTag = getIntent().getStringExtra("jsCallbackTag");
        // indexOf gives -1 for a missing or unknown "current", and max turns that into 0. Example:
        // urls [a, b, c] with "b" gives 1, and with "z" gives 0.
        currentIndex = Math.max(0, urls.indexOf(getIntent().getStringExtra("current")));
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                C2ZoomImageView image = getViewBinding().previewImage;
                // a zoomed-in picture pans instead
                if (Math.abs(velocityX) <= Math.abs(velocityY) || image.getScale() > image.minScale * 1.01f) {
                    return false;
                }
                // A leftward fling (negative x) shows the next picture and a rightward one the
                // previous. Past either end showPicture returns false and nothing changes.
                return showPicture(currentIndex + (velocityX < 0 ? 1 : -1));
            }
        });
        showPicture(currentIndex);
    }

    /** Shows the picture at the index, fitted anew; false when there is none there. */
    public boolean showPicture(int index) {
        // Also guards an empty list at the first call, so nothing loads then.
        if (index < 0 || index >= urls.size()) {
            return false;
        }
        currentIndex = index;
        C2ZoomImageView image = getViewBinding().previewImage;
        // Clearing fitted and the matrix makes the new picture fit afresh instead of keeping the
        // last one's zoom and pan.
        image.fitted = false;
        image.matrix.reset();
        Glide.with(this).load(urls.get(index)).into(image);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only one-finger events go to the fling detector, so a pinch is not read as a fling.
        // Every event still reaches the views.
        if (swipeDetector != null && event.getPointerCount() == 1) {
            swipeDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        C2JsBridgeCallback callback = C2IntentPoolManager.getInstance().getJsCallback(jsCallbackTag);
        // The callback gets the shown URL once and is then removed. With no pictures nothing is
        // sent.
        if (callback != null && !urls.isEmpty()) {
            callback.apply(urls.get(currentIndex));
            C2IntentPoolManager.getInstance().removeJsCallback(jsCallbackTag);
        }
        super.finish();
    }
}
