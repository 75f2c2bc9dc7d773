/*
 * Exercises the major search screen: its two linked lists of categories and classes, the switch
 * from bachelor to junior categories, and the keyword search with its clear button. Every test
 * opens the screen through majors(), which waits until the five bachelor categories have arrived
 * and lets the lists lay out. Tapping a category refills the class list, and tapping a class
 * starts MajorListActivity with that class's code. The server's hit count for the search path
 * shows how many requests a step made.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.row;
import static com.beltara.gzgzptuser.ui.SearchScreens.search;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MajorSearchActivityTest {
    /**
     * Used here only to count the requests a step sends.
     */
    private AdmissionsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdmissionsServer.shared();
    }

    /** The major search as its home tile opens it, with the bachelor categories shown. */
    private static MajorSearchActivity majors() throws Exception {
        MajorSearchActivity majors = open(new Intent(RuntimeEnvironment.getApplication(), MajorSearchActivity.class));
        // Five is the number of bachelor categories the server returns, as the first test's column
        // shows; the wait checks the count as well as the adapter, so the test starts only once
        // the list is filled.
        waitFor("the categories", () -> categories(majors).getAdapter() != null && categories(majors).getAdapter().getItemCount() == 5);
        idle();
        return majors;
    }

    private static RecyclerView categories(MajorSearchActivity majors) {
        return majors.findViewById(R.id.rv_one_level);
    }

    private static RecyclerView classes(MajorSearchActivity majors) {
        return majors.findViewById(R.id.rv_two_level);
    }

    @Test
    public void bachelorAndJuniorCategoriesListTheirClassesAndAClassOpensItsMajors() throws Exception {
        MajorSearchActivity majors = majors();
        assertEquals(Arrays.asList("经济学", "教育学", "理学", "工学", "医学"), column(categories(majors), R.id.item_major_name));
        // Before any tap, the class list already shows the classes of the first category.
        assertEquals(Arrays.asList("经济学类", "金融学类"), column(classes(majors), R.id.item_major_name));

        row(categories(majors), R.id.item_major_name, "工学").performClick();
        idle();
        assertEquals(Arrays.asList("电子信息类", "计算机类", "土木类"), column(classes(majors), R.id.item_major_name));
        // The red triangle marks the category whose classes are shown.
        assertEquals(View.VISIBLE, row(categories(majors), R.id.item_major_name, "工学").findViewById(R.id.red_triangle).getVisibility());
        row(classes(majors), R.id.item_major_name, "计算机类").performClick();
        // The tapped class's code travels in the major_list extra, the one the major list screen
        // reads.
        assertEquals("0809", started(majors, MajorListActivity.class).getStringExtra("major_list"));

        ((RadioButton) majors.findViewById(R.id.rb_junior)).setChecked(true);
        // Checking the junior button loads a new set of categories; three is the number of junior
        // categories.
        waitFor("the junior categories", () -> categories(majors).getAdapter().getItemCount() == 3);
        idle();
        assertEquals(Arrays.asList("交通运输大类", "电子与信息大类", "财经商贸大类"), column(categories(majors), R.id.item_major_name));
        assertEquals(Arrays.asList("道路运输类"), column(classes(majors), R.id.item_major_name));
    }

    @Test
    public void theSearchKeyNarrowsTheListAndClearingBringsItBackWithOneRequest() throws Exception {
        MajorSearchActivity majors = majors();
        row(categories(majors), R.id.item_major_name, "工学").performClick();
        // A blank keyword is refused with a toast, which the next line reads.
        search(majors, " ");
        assertEquals("请输入专业名称", ShadowToast.getTextOfLatestToast());

        search(majors, "金融");
        // The search keeps only the categories that hold a matching class, one here, and lists
        // only the matching class under it.
        waitFor("the majors found", () -> categories(majors).getAdapter().getItemCount() == 1);
        idle();
        assertEquals(Arrays.asList("经济学"), column(categories(majors), R.id.item_major_name));
        assertEquals(Arrays.asList("金融学类"), column(classes(majors), R.id.item_major_name));

        // The count is read just before the clear, so the check counts only what the clear sends:
        // all five categories come back with exactly one request.
        int searches = server.hits("/major/search");
        majors.findViewById(R.id.clear_search).performClick();
        waitFor("all the categories", () -> categories(majors).getAdapter().getItemCount() == 5);
        idle();
        assertEquals(searches + 1, server.hits("/major/search"));

        search(majors, "天文");
        // A keyword with no match shows the no-content view and hides the list area.
        waitFor("nothing found", () -> majors.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, majors.findViewById(R.id.ll_search_major).getVisibility());
    }
}
