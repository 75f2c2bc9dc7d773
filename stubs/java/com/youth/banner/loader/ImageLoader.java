// Stand-in for youth banner 1.4.x com.youth.banner.loader.ImageLoader (not served): makes a page's
// ImageView and leaves loading the picture into it to the subclass.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
