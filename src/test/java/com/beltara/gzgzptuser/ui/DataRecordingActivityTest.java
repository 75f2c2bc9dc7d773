/*
 * Checks the admission-history screen, reached through the SearchScreens helpers. For a university
 * picked from search results it lists yearly admission records, newest first. For a college with
 * no records it shows the no-content panel with the list hidden.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.chosen;
import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.text;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;
import com.beltara.gzgzptuser.util.ApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRecordingActivityTest {

    @Before
    public void startServer() throws Exception {
        // Makes sure the shared server is running before any screen fetches from it.
        AdmissionsServer.shared();
    }

    @Test
    public void theAdmissionDataPageShowsAUniversitysAdmissionsYearByYear() throws Exception {
        DataRecordingActivity history = open(chosen(ApiConstants.PLAN_TYPE_TWO, "贵州大学"));
        assertEquals("贵州大学", text(history, R.id.title_bar_title));
        RecyclerView list = history.findViewById(R.id.rv_data_recording);
        // The list has no adapter until the records load, so the test waits for one, then idles
        // the looper so rows are laid out before reading columns.
        waitFor("the admissions", () -> list.getAdapter() != null);
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // newest first
        assertEquals("2023年录取人数(理工)", column(list, R.id.record_major_code).get(0));
        // Row 0 gives the batch with its head count, then the highest and lowest scores, each with
        // its rank on a separate line, with a tab after each label.
        assertEquals("本科一批(190人)", column(list, R.id.record_major_other).get(0));
        assertEquals("最高分:\t612", column(list, R.id.record_high_grade).get(0));
        assertEquals("名次:\t3105", column(list, R.id.record_high_rank).get(0));
        assertEquals("最低分:\t548", column(list, R.id.record_low_grade).get(0));
        assertEquals("名次:\t15820", column(list, R.id.record_low_rank).get(0));
        // Row 1 is the same year for the other subject stream, so both streams of one year come
        // before any older year.
        assertEquals("2023年录取人数(文史)", column(list, R.id.record_major_code).get(1));
    }

    @Test
    public void aCollegeWithoutAdmissionsYetShowsNoContent() throws Exception {
        AdmissionsPlanActivity plan = open(chosen(ApiConstants.PLAN_TYPE_ONE, "贵州大学明德学院"));
        // On the plan screen, college_guide opens the history screen. With nothing to list, the
        // test waits for the no-content panel and then requires the list to be hidden.
        plan.findViewById(R.id.college_guide).performClick();
        DataRecordingActivity history = open(started(plan, DataRecordingActivity.class));
        waitFor("the answer", () -> history.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.rv_data_recording).getVisibility());
    }
}
