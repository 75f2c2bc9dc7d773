/*
 * Checks the share builder on both of its outlets. A text share starts the platform send intent
 * directly when the chooser is not forced, and a text share with no text starts nothing. An IM
 * share hands its bean to the intercept and starts no activity.
 */
package com.c2.mobile.runtime.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.c2.mobile.runtime.bean.C2ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class C2ShareTest {

    @Test
    public void textGoesToTheSystemShareAndImToTheIntercept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fake chat activity that accepts ACTION_SEND with text/plain, so the package manager
        // has a target for the send intent.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        text.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, text);

        // Because forcedUseSystemChooser is false, the send intent starts as it is, which is why
        // its action below is ACTION_SEND and not a chooser's.
        new C2Share.Builder(activity).setContentType(C2ShareContentType.TEXT).setTextContent("2024年普通高考报名须知")
                .forcedUseSystemChooser(false).build().shareBySystem();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("2024年普通高考报名须知", sent.getStringExtra(Intent.EXTRA_TEXT));

        // nothing to share: nothing starts
        new C2Share.Builder(activity).setContentType(C2ShareContentType.TEXT).forcedUseSystemChooser(false).build().shareBySystem();
        // With no text content set, shareBySystem starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Holds the bean that the IM intercept receives.
        AtomicReference<C2ShareBean> im = new AtomicReference<>();
        new C2Share.Builder(activity).setContentType(C2ShareContentType.IM).setTitle("通知公告")
                .setAppLink("c2app://applink.mobile.company.example/context/client/micro_program/open?appId=bm90aWNl")
                .setShareIntercept(im::set).build().shareByIM();
        assertEquals("通知公告", im.get().getTitle());
        // The intercept takes the share, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
