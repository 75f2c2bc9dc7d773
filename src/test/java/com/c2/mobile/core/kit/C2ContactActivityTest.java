/*
 * Tests the contact picker through the JS bridge. openPicker builds a web page, calls
 * c2.contact.selectMembers with callback f1, waits for the picker to be started for a result, and
 * builds the picker from that intent. The page and the started request are kept in fields because
 * each test must later hand the picker's result back to the page with receiveResult. One test
 * sends a selection and expects f1 to get the ids; the other presses back and expects f1 never to
 * be called.
 */
package com.c2.mobile.core.kit;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.call;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.loaded;
import static com.c2.mobile.container.ContainerTestSupport.pageLoaded;
import static com.c2.mobile.container.ContainerTestSupport.settle;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.runtime.bean.C2WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The contact picker: a page's c2.contact.selectMembers opens /contact/Selector with the contact micro app from
 * the gateway; its page's c2.contact.selectedContact returns the user ids to the page that asked, its back none.
 */
@RunWith(RobolectricTestRunner.class)
public class C2ContactActivityTest {

    private C2WebViewActivity page;
    /**
     * The request the page made, kept so that its intent can be matched when the result is
     * delivered back.
     */
    private ShadowActivity.IntentForResult opened;

    /** A page's c2.contact.selectMembers(f1): the picker it opens, its page loaded. */
    private C2ContactActivity openPicker() {
        appConfig();
        page = Robolectric.buildActivity(C2WebViewActivity.class, new Intent()
                .putExtra("url", "https://127.0.0.1/page.html").putExtra("webViewParams", new C2WebViewParams())).setup().get();
        pageLoaded(page.webView);
        call(page.webView, "contact", "selectMembers", "[{\"onSuccess\":" + fn("f1") + "}]");
        // not installed yet: the contact micro app (code contact) comes from the gateway, then the picker opens
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // getNext consumes the request; later receiveResult calls pass its intent back.
        opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(C2ContactActivity.class.getName(), opened.intent.getComponent().getClassName());
        C2ContactActivity picker = Robolectric.buildActivity(C2ContactActivity.class, opened.intent).setup().get();
        String url = picker.webView.getUrl();
        // The picker must load the installed contact app's page at its #/address/check route; the
        // URL doubles as the failure message.
        assertTrue(url, url.contains("/contact1/index.html") && url.endsWith("#/address/check"));
        pageLoaded(picker.webView);
        return picker;
    }

    @Test
    public void pageSelectsMembersAndGetsTheirUserIds() {
        C2ContactActivity picker = openPicker();
        call(picker.webView, "contact", "selectedContact", "[{\"selectedUsers\":[{\"userId\":\"u1001\",\"nickname\":\"张三\"},"
                + "{\"userId\":\"u1002\",\"nickname\":\"李四\"},{\"userId\":\"u1001\",\"nickname\":\"张三\"}],\"selectedDepartments\":[]}]");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is handed from the picker to the page by hand, carrying the picker's own
        // result intent.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String ids = answer(page.webView, "f1");
        // Three entries name u1001 twice, yet the answer must be exactly two ids, both present, in
        // either order, so the duplicate is dropped.
        assertTrue(ids, ids.matches("\\[\"u100[12]\",\"u100[12]\"\\]") && ids.contains("u1001") && ids.contains("u1002"));
    }

    @Test
    public void backClosesThePickerAndThePageGetsNothing() {
        C2ContactActivity picker = openPicker();
        picker.getViewBinding().topbar.leftItem.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // The cancel is passed on to the page explicitly, with no data.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        settle(page.webView);
        // settle lets pending scripts run. No loaded script may invoke f1, and the list of loaded
        // scripts is the failure message.
        assertFalse(loaded(page.webView).toString(), loaded(page.webView).stream().anyMatch(js -> js.contains("c2.callbacks['f1']")));
    }
}
