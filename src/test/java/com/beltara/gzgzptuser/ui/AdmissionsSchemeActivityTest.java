/*
 * Opens the scheme screen with the extras the plan screen sends and checks its grouped list of
 * majors and its no-plan view against the shared local admissions server. The first test keeps the
 * controller so the screen can go through pause, stop, restart, start and resume and be checked
 * again.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.controller;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmissionsSchemeActivityTest {

    @Before
    public void startServer() throws Exception {
        AdmissionsServer.shared();
    }

    /** The scheme screen as a row of the plan screen opens it. */
    private static ActivityController<AdmissionsSchemeActivity> scheme(String year, String univId, String univCode) {
        // The extra keys and their string values match those the plan screen's row click puts on
        // its intent.
        return controller(AdmissionsSchemeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdmissionsSchemeActivity.class)
                .putExtra("unknown_year", year).putExtra("plan_univid", univId).putExtra("plan_univcode", univCode));
    }

    @Test
    public void schemeListsTheYearsMajorsUnderTheirBatchAndStaysAfterTheScreenComesBack() throws Exception {
        ActivityController<AdmissionsSchemeActivity> controller = scheme("2024", "101", "10657");
        AdmissionsSchemeActivity scheme = controller.get();
        View data = scheme.findViewById(R.id.ll_have_data);
        // The data view turns visible once the scheme has loaded.
        waitFor("the scheme", () -> data.getVisibility() == View.VISIBLE);
        idle();
        RecyclerView list = scheme.findViewById(R.id.rv_scheme_details);
        // three groups: 3, 2 and 1 majors
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("本科一批（理工，普通类）", column(list, R.id.admission_title).get(0));
        assertEquals(Arrays.asList("计算机科学与技术", "电子信息工程", "土木工程"), column(list, R.id.scheme_major).subList(0, 3));
        // Each major row shows its code, plan count, years of study and tuition.
        assertEquals("专业代号:01", column(list, R.id.scheme_major_code).get(0));
        assertEquals("70", column(list, R.id.scheme_plan_num).get(0));
        assertEquals("4", column(list, R.id.scheme_system).get(0));
        assertEquals("5200", column(list, R.id.scheme_tuition).get(0));

        // another app in front, then back
        controller.pause().stop().restart().start().resume();
        idle();
        // Coming back keeps the loaded data visible and the no-content view hidden.
        assertEquals(View.VISIBLE, data.getVisibility());
        assertEquals(View.GONE, scheme.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void aYearWithoutAPlanSaysSo() throws Exception {
        AdmissionsSchemeActivity scheme = scheme("2022", "102", "10659").get();
        // University 102 has no 2022 plan; on the plan screen its 2022 group holds only university
        // 101.
        waitFor("the answer", () -> scheme.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scheme.findViewById(R.id.ll_have_data).getVisibility());
    }
}
