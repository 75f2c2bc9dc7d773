// Stand-in for donkingliang's ImageSelector 2.2.x com.donkingliang.imageselector.utils.ImageSelector (not
// served): its builder opens the picture picker (ImageSelectorActivity), whose pick comes back as a list of
// paths in extra SELECT_RESULT. The picker takes one picture, shows no camera tile and no preview, so those
// options change nothing.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        public boolean crop;
        public float cropRatio = 1f;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** The crop's height over its width. */
        public ImageSelectorBuilder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                    .putExtra("crop", crop).putExtra("cropRatio", cropRatio), requestCode);
        }
    }
}
