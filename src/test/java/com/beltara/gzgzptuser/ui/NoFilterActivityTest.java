/*
 * Checks the keyword filter screen, which offers two radio choices, each with its own text field,
 * and returns the checked choice with its text. Pressing the right title-bar button either toasts
 * the set_filter prompt and keeps the screen open, or finishes with result code 1. On finishing it
 * returns the choice's index and its trimmed text as string extras.
 */
package com.beltara.gzgzptuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoFilterActivityTest {

    @Test
    public void aChoiceWithItsTextComesBackAndNothingLessDoes() {
        NoFilterActivity keyword = Robolectric.buildActivity(NoFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoFilterActivity.class).putExtra("header", "关键字"))
                .setup().get();
        assertEquals("关键字", ((TextView) keyword.findViewById(R.id.title_bar_title)).getText().toString());
        String askForOne = keyword.getString(R.string.set_filter);

        keyword.findViewById(R.id.title_bar_right).performClick();
        // With no choice checked, the button only shows the prompt.
        assertEquals(askForOne, ShadowToast.getTextOfLatestToast());

        ((RadioButton) keyword.findViewById(R.id.rb_filter_one)).setChecked(true);
        ((EditText) keyword.findViewById(R.id.filter_one)).setText("贵州大学");
        ((RadioButton) keyword.findViewById(R.id.rb_filter_two)).setChecked(true);
        // the other choice's text is dropped
        assertEquals("", ((EditText) keyword.findViewById(R.id.filter_one)).getText().toString());
        // Reset so the next assertion sees a toast from this press and not the one left by the
        // first.
        ShadowToast.reset();
        keyword.findViewById(R.id.title_bar_right).performClick();
        assertEquals(askForOne, ShadowToast.getTextOfLatestToast());
        // A checked choice with empty text still counts as nothing chosen, so the screen stays
        // open.
        assertFalse(keyword.isFinishing());

        ((EditText) keyword.findViewById(R.id.filter_two)).setText(" 10657 ");
        // The surrounding spaces are trimmed from the result, and the second choice comes back as
        // position "1", its zero-based index as a string.
        keyword.findViewById(R.id.title_bar_right).performClick();
        assertTrue(keyword.isFinishing());
        assertEquals(1, shadowOf(keyword).getResultCode());
        Intent result = shadowOf(keyword).getResultIntent();
        assertEquals("1", result.getStringExtra("filter_search_position"));
        assertEquals("10657", result.getStringExtra("filter_search"));
    }
}
