/*
 * Exercises the university search screen: opening it in each mode, keyword search, paging on
 * scroll, and the filter flow. That flow goes search, then filter screen, then an option list or
 * range screen, and back through activity results via returnResult. Rows are counted on the inner
 * adapter of the LRecyclerView, and the server's /univ/search hit count shows whether a scroll or
 * clear made a request. Every step that triggers a load waits for the expected row count before
 * asserting, since replies arrive asynchronously.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.page;
import static com.beltara.gzgzptuser.ui.SearchScreens.returnResult;
import static com.beltara.gzgzptuser.ui.SearchScreens.row;
import static com.beltara.gzgzptuser.ui.SearchScreens.scrollToEnd;
import static com.beltara.gzgzptuser.ui.SearchScreens.search;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.text;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.server.AdmissionsServer;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindUniversityActivityTest {
    /**
     * Read for its request counters and base URL.
     */
    private AdmissionsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdmissionsServer.shared();
    }

    /** The search screen as a home tile opens it, showing its first page. */
    private static FindUniversityActivity find(int planOrMajor, int firstPage) throws Exception {
        // plan_or_major chooses the search mode, and each test passes one of the PLAN_TYPE
        // constants.
        FindUniversityActivity find = open(new Intent(RuntimeEnvironment.getApplication(), FindUniversityActivity.class)
                .putExtra("plan_or_major", planOrMajor));
        // Blocks until the first page has exactly firstPage rows, so no test acts on a half-loaded
        // list.
        waitFor("the first page", () -> rows(find) == firstPage);
        return find;
    }

    private static LRecyclerView list(FindUniversityActivity find) {
        return find.findViewById(R.id.rv_find_university);
    }

    private static int rows(FindUniversityActivity find) {
        // The list's adapter is an LRecyclerViewAdapter wrapper, which also carries the footer row
        // seen at the end of the list, so counting the inner adapter gives just the universities.
        return ((LRecyclerViewAdapter) list(find).getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Opens the filter screen from the search screen. */
    private static AcademyFilterActivity filters(FindUniversityActivity find, Intent[] request) throws Exception {
        // The one-element array hands the filter screen's start intent back to the caller, which
        // returnResult needs later to deliver the filter result to the search screen.
        find.findViewById(R.id.ll_find_condition).performClick();
        request[0] = started(find, AcademyFilterActivity.class);
        return open(request[0]);
    }

    /** Taps a filter row, picks these options in the list it opens and confirms. */
    private static void pick(AcademyFilterActivity filter, int rowIndex, String header, String... options) throws Exception {
        RecyclerView rows = filter.findViewById(R.id.rv_academy_filter);
        // Rows are tapped by child index, so rowIndex must be a laid-out row. The header extra
        // then identifies which filter's option list opened.
        rows.getChildAt(rowIndex).performClick();
        Intent request = started(filter, FilterDetailsActivity.class);
        assertEquals(header, request.getStringExtra("header"));
        FilterDetailsActivity details = open(request);
        RecyclerView list = details.findViewById(R.id.rv_filter_details);
        for (String option : options) {
            // The option list can be longer than the screen, so the test scrolls to each option's
            // position in the transferred list and idles before finding the row by its text.
            list.scrollToPosition(request.getStringArrayListExtra("transfer_data").indexOf(option));
            idle();
            row(list, R.id.filter_academy_name, option).performClick();
        }
        // title_bar_right confirms the picks. The detail screen's result is then delivered to the
        // filter screen, and idling lets that row show the chosen value.
        details.findViewById(R.id.title_bar_right).performClick();
        returnResult(filter, request, details);
        idle();
    }

    @Test
    public void theSearchKeyFindsByNameAndARowOpensThePlan() throws Exception {
        FindUniversityActivity find = find(ApiConstants.PLAN_TYPE_ONE, 10);
        // Clearing the toast record ensures the latest toast can only come from the blank search,
        // which is refused with a prompt.
        ShadowToast.reset();
        search(find, "  ");
        assertEquals("请输入院校名称或院校代码", ShadowToast.getTextOfLatestToast());

        search(find, "贵州大学");
        // The keyword matches three names, which arrive together in one page.
        waitFor("the universities found", () -> rows(find) == 3);
        idle();
        assertEquals(Arrays.asList("贵州大学", "贵州大学(中外合作办学)", "贵州大学明德学院"), column(list(find), R.id.tv_univ_name));
        // Each row labels the code and joins location, type and level with " | ".
        assertEquals("院校代码：10657", column(list(find), R.id.tv_univ_code).get(0));
        assertEquals("贵州 | 综合 | 本科", column(list(find), R.id.tv_univ_about).get(0));

        row(list(find), R.id.tv_univ_name, "贵州大学(中外合作办学)").performClick();
        Intent plan = started(find, AdmissionsPlanActivity.class);
        // The tapped row's bean travels to the plan screen as a serializable extra, together with
        // resumeFlag set to true.
        FindUniversityResult.ListBean university = (FindUniversityResult.ListBean) plan.getSerializableExtra("admission_scheme");
        assertEquals("10659", university.getUnivCode());
        assertEquals(1, university.getBaseId());
        assertTrue(plan.getBooleanExtra("resumeFlag", false));
    }

    @Test
    public void universityPagesLoadPageByPageAndARowOpensTheUniversityPage() throws Exception {
        // This mode's list has 14 universities. Page 1 holds 10, and the first scroll to the end
        // adds the other 4.
        FindUniversityActivity find = find(ApiConstants.PLAN_TYPE_THREE, 10);
        scrollToEnd(list(find));
        waitFor("the second page", () -> rows(find) == 14);
        scrollToEnd(list(find));
        // The count is taken after the second scroll. A third scroll must not request again, and
        // the last child must be the footer with the all-loaded text.
        int loads = server.hits("/univ/search");
        scrollToEnd(list(find));
        assertEquals("已经全部为你加载完毕", ((TextView) list(find).getChildAt(list(find).getChildCount() - 1)).getText().toString());
        assertEquals(loads, server.hits("/univ/search"));

        View last = row(list(find), R.id.tv_univ_name, "国防科技大学");
        // the university-info page shows the address in place of the code
        assertEquals("湖南省长沙市开福区德雅路109号", ((TextView) last.findViewById(R.id.tv_univ_code)).getText().toString());
        last.performClick();
        WebViewActivity web = open(started(find, WebViewActivity.class));
        assertEquals("国防科技大学", text(web, R.id.title_bar_title));
        // The web view must have loaded the info page under the server's base URL, and the page
        // served there contains the same address the row showed.
        String url = server.baseUrl() + "univ/info/nudt.dhtml";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page(url).contains("湖南省长沙市开福区德雅路109号"));

        // a new query starts over and loads past its first page again
        find.findViewById(R.id.clear_search).performClick();
        // Clearing restarts paging with the query: 10 rows, then 14 again on scroll, so the page
        // counter was reset rather than left at its end.
        waitFor("the first page again", () -> rows(find) == 10);
        scrollToEnd(list(find));
        waitFor("the second page again", () -> rows(find) == 14);
    }

    @Test
    public void placeAndScoreRangeFiltersComeBackFromTheirScreensAndResetDropsThem() throws Exception {
        FindUniversityActivity find = find(ApiConstants.PLAN_TYPE_TWO, 10);
        Intent[] request = new Intent[1];
        AcademyFilterActivity filter = filters(find, request);
        // The filter screen receives the search mode as "flag", and in this mode row 5 is the
        // score row.
        assertEquals(ApiConstants.PLAN_TYPE_TWO, request[0].getIntExtra("flag", 0));
        RecyclerView rows = filter.findViewById(R.id.rv_academy_filter);
        assertEquals("投档分数", column(rows, R.id.filter_academy_name).get(5));

        // Picks one place on row 0, and that row then shows the chosen value.
        pick(filter, 0, "院校所在地", "贵州");
        assertEquals("贵州", column(rows, R.id.filter_academy_other).get(0));
        // Row 5 opens the range screen instead of an option list. The bounds 530 and 560 are 30
        // apart, inside the 50-point limit, and return displayed as "530-560".
        rows.getChildAt(5).performClick();
        Intent range = started(filter, GradePrecedenceActivity.class);
        GradePrecedenceActivity grade = open(range);
        assertEquals("最低分", text(grade, R.id.grade_low_show));
        ((EditText) grade.findViewById(R.id.grade_low_input)).setText("530");
        ((EditText) grade.findViewById(R.id.grade_high_input)).setText("560");
        grade.findViewById(R.id.title_bar_right).performClick();
        returnResult(filter, range, grade);
        idle();
        assertEquals("530-560", column(rows, R.id.filter_academy_other).get(5));

        // set_up_end applies both filters, and returning its result reloads the search.
        filter.findViewById(R.id.set_up_end).performClick();
        returnResult(find, request[0], filter);
        // in Guizhou, a lowest admitted score from 530 to 560
        waitFor("the filtered list", () -> rows(find) == 3);
        idle();
        assertEquals(Arrays.asList("贵州大学", "贵州医科大学", "贵州财经大学"), column(list(find), R.id.tv_univ_name));

        row(list(find), R.id.tv_univ_name, "贵州医科大学").performClick();
        Intent history = started(find, DataRecordingActivity.class);
        // In this mode a row opens the admission-history screen rather than the plan, carrying the
        // tapped university's bean.
        assertEquals(103, ((FindUniversityResult.ListBean) history.getSerializableExtra("admission_scheme")).getUnivId());

        // reset drops the score range too: the 11 universities with admissions, from page 1
        filter = filters(find, request);
        // set_up_default clears every filter, so the unfiltered first page of 10 comes back.
        filter.findViewById(R.id.set_up_default).performClick();
        returnResult(find, request[0], filter);
        waitFor("the whole list", () -> rows(find) == 10);
    }

    @Test
    public void onThePlanPageBatchIsPickedFromItsListAndResetBringsAllBack() throws Exception {
        FindUniversityActivity find = find(ApiConstants.PLAN_TYPE_ONE, 10);
        Intent[] request = new Intent[1];
        AcademyFilterActivity filter = filters(find, request);
        // Row 6 of the filter screen in plan mode is the batch list. Picking one batch narrows the
        // search to two universities.
        pick(filter, 6, "招生批次", "本科二批");
        filter.findViewById(R.id.set_up_end).performClick();
        returnResult(find, request[0], filter);
        waitFor("the filtered list", () -> rows(find) == 2);
        idle();
        assertEquals(Arrays.asList("贵州师范大学", "贵州财经大学"), column(list(find), R.id.tv_univ_name));

        filter = filters(find, request);
        filter.findViewById(R.id.set_up_default).performClick();
        returnResult(find, request[0], filter);
        waitFor("the whole list", () -> rows(find) == 10);
    }

    @Test
    public void clearingTheKeywordShowsTheFirstPageOnceAgain() throws Exception {
        FindUniversityActivity find = find(ApiConstants.PLAN_TYPE_THREE, 10);
        // An unknown name empties the list and shows the no-content panel. A later search replaces
        // that result with its own rows.
        search(find, "没有这所学校");
        waitFor("nothing found", () -> find.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(find));
        search(find, "北京");
        waitFor("the universities found", () -> rows(find) == 2);

        int searches = server.hits("/univ/search");
        find.findViewById(R.id.clear_search).performClick();
        waitFor("the first page", () -> rows(find) == 10);
        idle();
        // Clearing the keyword sends exactly one new search request, hides the empty panel and
        // empties the text box.
        assertEquals(searches + 1, server.hits("/univ/search"));
        assertEquals(10, rows(find));
        assertEquals(View.GONE, find.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals("", ((EditText) find.findViewById(R.id.search_university)).getText().toString());
    }
}
