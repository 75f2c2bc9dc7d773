package com.c2.mobile.container.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.c2.mobile.container.R;
import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.runtime.bean.C2BoothAnalysisBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class C2BoothDialogFragmentTest {

    @Test
    public void adPopupSizedAsTheBoothOpensItsPageAndCloses() {
        C2WebViewActivity page = Robolectric.buildActivity(C2WebViewActivity.class, new Intent()
                .putExtra("url", "https://127.0.0.1/home.html").putExtra("webViewParams", new C2WebViewParams())).setup().get();
        C2BoothAnalysisBean ad = new C2BoothAnalysisBean();
        ad.setWidth(300);
        ad.setHeight(200);
        ad.setImage(page.getCacheDir() + "/booth.png");
        ad.setUrl("https://127.0.0.1/ads/brochure.html");
        ad.setBoothName("招生简章");
        FragmentManager fragments = page.getSupportFragmentManager();
        C2BoothDialogFragment.startBoothDialog(page, fragments, ad);
        shadowOf(Looper.getMainLooper()).idle();
        C2BoothDialogFragment popup = (C2BoothDialogFragment) fragments.findFragmentByTag("booth");

        // the booth's size is in dp, at most the screen's
        ViewGroup.LayoutParams image = popup.boothImage.getLayoutParams();
        assertEquals(Math.min(C2BoothDialogFragment.dip2px(page, 300), C2DeviceUtils.getScreenWidth(page)), image.width);
        assertEquals(Math.min(C2BoothDialogFragment.dip2px(page, 200), C2DeviceUtils.getScreenHeith(page)), image.height);
        assertEquals(image.width, popup.getDialog().getWindow().getAttributes().width);

        popup.boothImage.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(C2WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://127.0.0.1/ads/brochure.html", opened.getStringExtra("url"));
        assertEquals("招生简章", ((C2WebViewParams) opened.getSerializableExtra("webViewParams")).getTitle());

        popup.getView().findViewById(R.id.rel_booth_bot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragments.findFragmentByTag("booth"));
    }

    @Test
    public void aRecreatedPageShowsTheSamePopup() {
        ActivityController<C2WebViewActivity> page = Robolectric.buildActivity(C2WebViewActivity.class, new Intent()
                .putExtra("url", "https://127.0.0.1/home.html").putExtra("webViewParams", new C2WebViewParams())).setup();
        C2BoothAnalysisBean ad = new C2BoothAnalysisBean();
        ad.setWidth(300);
        ad.setHeight(200);
        ad.setUrl("https://127.0.0.1/ads/brochure.html");
        C2BoothDialogFragment.startBoothDialog(page.get(), page.get().getSupportFragmentManager(), ad);
        shadowOf(Looper.getMainLooper()).idle();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        C2BoothDialogFragment popup = (C2BoothDialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("booth");
        assertEquals("https://127.0.0.1/ads/brochure.html", popup.analysisBean.getUrl());
        assertEquals(Math.min(C2BoothDialogFragment.dip2px(page.get(), 300), C2DeviceUtils.getScreenWidth(page.get())),
                popup.boothImage.getLayoutParams().width);
    }
}
