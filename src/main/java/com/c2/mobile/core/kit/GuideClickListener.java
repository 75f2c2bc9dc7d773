/*
 * Forwards a click on a guide page to the splash activity that owns the adapter, by calling its
 * jumpToNext.
 */
package com.c2.mobile.core.kit;

import android.view.View;

public class GuideClickListener implements View.OnClickListener {
    public final C2SplashActivity.GuideAdapter guideAdapter;

    public GuideClickListener(C2SplashActivity.GuideAdapter guideAdapter) {
        this.guideAdapter = guideAdapter;
    }

    @Override
    public void onClick(View v) {
        guideAdapter.outerActivity.jumpToNext();
    }
}
