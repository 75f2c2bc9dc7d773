/*
 * Checks the range screen's validation for the score row and the rank row, opening it directly
 * with grade_position as the filter screen would. Each confirm resets the toast record first, so a
 * null return means no toast appeared and the screen closed with the bounds as its result. The
 * failing inputs show the order of the checks: missing low, missing high, then the ceiling,
 * ordering and width rules.
 */
package com.beltara.gzgzptuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.beltara.gzgzptuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradePrecedenceActivityTest {

    /** The range screen as the filter screen opens it for row 5 (score) or 6 (rank). */
    private static GradePrecedenceActivity range(int row) {
        // setup() runs create through resume, so the inputs exist before the test types into them.
        return Robolectric.buildActivity(GradePrecedenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GradePrecedenceActivity.class).putExtra("grade_position", row))
                .setup().get();
    }

    /** Enters the two bounds and confirms; the message shown, or null when the screen closed with them. */
    private static String confirm(GradePrecedenceActivity range, String low, String high) {
        // Without the reset, a toast from an earlier confirm would be read as this one's.
        ShadowToast.reset();
        ((EditText) range.findViewById(R.id.grade_low_input)).setText(low);
        ((EditText) range.findViewById(R.id.grade_high_input)).setText(high);
        range.findViewById(R.id.title_bar_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aScoreRangeIsBothBoundsBelow750AndLessThan50Apart() {
        GradePrecedenceActivity range = range(5);
        assertEquals("请输入最低分", confirm(range, " ", "600"));
        assertEquals("请输入最高分", confirm(range, "550", ""));
        // 750 itself is refused, so both bounds must be below 750.
        assertEquals("最低分和最高分不能高于750", confirm(range, "720", "750"));
        // Equal bounds are refused, so low must be strictly less than high.
        assertEquals("最低分不能高于最高分", confirm(range, "600", "600"));
        // 550 minus 500 is 50 and is refused, so the gap must be under 50.
        assertEquals("最低分和最高分的差值不能超过50分", confirm(range, "500", "550"));
        assertFalse(range.isFinishing());

        // " 500 " comes back as "500", so the inputs are trimmed. The gap 549 - 500 = 49 passes,
        // and the screen finishes with result code 1.
        assertEquals(null, confirm(range, " 500 ", "549"));
        assertTrue(range.isFinishing());
        assertEquals(1, shadowOf(range).getResultCode());
        Intent result = shadowOf(range).getResultIntent();
        assertEquals("500", result.getStringExtra("grade_break_data_low"));
        assertEquals("549", result.getStringExtra("grade_break_data_high"));
    }

    @Test
    public void aRankRangeIsLessThan1000Apart() {
        // Row 6 uses rank messages and rank limits instead of score ones.
        GradePrecedenceActivity range = range(6);
        assertEquals("请输入最低名次", confirm(range, "", ""));
        assertEquals("请输入最高名次", confirm(range, "100", ""));
        assertEquals("最低名次不能高于最高名次", confirm(range, "2000", "1000"));
        // 1100 minus 100 is 1000 and is refused, so the rank gap must be under 1000.
        assertEquals("最低名次和最高名次的差值不能超过1000", confirm(range, "100", "1100"));
        assertFalse(range.isFinishing());

        // ranks are not held under 750
        assertEquals(null, confirm(range, "15000", "15999"));
        // 15999 - 15000 = 999 passes, and the result carries both bounds as strings.
        assertEquals(1, shadowOf(range).getResultCode());
        assertEquals("15999", shadowOf(range).getResultIntent().getStringExtra("grade_break_data_high"));
    }
}
