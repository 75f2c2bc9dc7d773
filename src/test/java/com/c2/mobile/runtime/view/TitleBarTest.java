/*
 * Checks the title bar's title text and its menu on the right side. With two items, each item gets
 * its own text button, and a click reports that item to the item callback. With three items, a
 * single image "more" button stands in for them and calls the more callback. clearMenu removes
 * what was added.
 */
package com.c2.mobile.runtime.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /**
     * Builds menu items whose title is passed as both the first and the last argument, with null
     * and -1 in between.
     */
    private static ArrayList<PreMenuItem> items(String... titles) {
        ArrayList<PreMenuItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new PreMenuItem(title, null, -1, title));
        }
        return items;
    }

    @Test
    public void titleMenuButtonsAndTheMoreButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        activity.setContentView(bar);
        bar.setTitle("通知公告");
        assertEquals("通知公告", bar.getTitle());

        List<String> clicked = new ArrayList<>();
        bar.setMenu(activity, items("分享", "刷新"), null, (item, view) -> {
            clicked.add(item.getTitle());
            return Unit.INSTANCE;
        }, null);
        // The first view on the right is the button for the first item, "分享".
        TextView share = (TextView) bar.getFirstRightView();
        assertEquals("分享", share.getText().toString());
        // A click passes the clicked item to the item callback.
        share.performClick();
        assertEquals(List.of("分享"), clicked);

        // three items: one "more" button stands for them, and the drop-down hangs from it
        int[] more = {0};
        bar.setMenu(activity, items("分享", "刷新", "复制链接"), null, (item, view) -> Unit.INSTANCE, () -> {
            more[0]++;
            return Unit.INSTANCE;
        });
        // With three items, the first view on the right is the "more" button and not an item
        // button.
        View moreButton = bar.getFirstRightView();
        assertNotNull(moreButton);
        assertTrue(moreButton instanceof ImageView);
        // The button sits in a container whose parent is the bar, so getParent is called twice.
        assertSame(bar, moreButton.getParent().getParent());
        moreButton.performClick();
        assertEquals(1, more[0]);
        bar.clearMenu();
        assertNull(bar.getFirstRightView());
        // clearMenu also detaches the more button from its container.
        assertNull(moreButton.getParent());
    }
}
