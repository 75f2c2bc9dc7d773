package com.c2.mobile.runtime.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.c2.mobile.runtime.kit.AndroidAdjustResizeWork;

/**
 * Keeps a full-screen page's content above the soft keyboard (the web container's): the page's
 * content view is resized by AndroidAdjustResizeWork.
 */
public class C2SoftHideKeyBoardUtil {

    public static void assistActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout the activity set, so that view is
        // resized rather than the content frame itself.
        AndroidAdjustResizeWork.Companion.assistActivity(content.getChildAt(0));
    }
}
