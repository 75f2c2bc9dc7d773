/*
 * Opens the major list for one class code, as the major search passes it, and checks its rows and
 * the two links each row offers. The server replies on another thread, and the reply is handled on
 * the main looper. So waitFor has to see the adapter set before idle lays out the rows that column
 * and row read. Each link is checked through the WebViewActivity intent it starts, and then
 * through the page the server returns at that address.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.idle;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.page;
import static com.beltara.gzgzptuser.ui.SearchScreens.row;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MajorListActivityTest {

    @Test
    public void theMajorsOfAClassOpenTheirLibraryPages() throws Exception {
        AdmissionsServer server = AdmissionsServer.shared();
        MajorListActivity table = open(new Intent(RuntimeEnvironment.getApplication(), MajorListActivity.class)
                .putExtra("major_list", "0809"));
        RecyclerView list = table.findViewById(R.id.rv_major_list);
        // The adapter is set only when the reply is handled, so the rows cannot be read before
        // this wait; idle then runs the layout that creates the row views.
        waitFor("the majors", () -> list.getAdapter() != null);
        idle();
        // The first child of the list is the column-title row, so the three majors of class 0809
        // follow it in both columns.
        assertEquals(Arrays.asList("专业名称", "计算机科学与技术", "软件工程", "网络工程"), column(list, R.id.major_name));
        assertEquals(Arrays.asList("专业代码", "080901", "080902", "080903"), column(list, R.id.major_code));

        row(list, R.id.major_name, "计算机科学与技术").findViewById(R.id.have_school).performClick();
        // The tap only records an intent; open builds the web screen from it so its web view and
        // title can be read.
        WebViewActivity schools = open(started(table, WebViewActivity.class));
        // specialityId is the code of the tapped row, 080901 for the first major, and ssdm is sent
        // empty.
        String url = server.baseUrl() + "zyk/zybk/schools.action?specialityId=080901&ssdm=";
        assertEquals(url, shadowOf((WebView) schools.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("计算机科学与技术", ((android.widget.TextView) schools.findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(page(url).contains("贵州大学、贵州大学(中外合作办学)、北京大学、清华大学、四川大学、国防科技大学"));

        row(list, R.id.major_name, "软件工程").findViewById(R.id.major_home).performClick();
        // This screen is not built: started only checks the intent's class, and the address is
        // read from the static WebViewActivity.pageUrl, which the home link's click must already
        // have set.
        started(table, WebViewActivity.class);
        assertEquals(server.baseUrl() + "zyk/zybk/specialityDetail.action?specialityId=080902", WebViewActivity.pageUrl);
        assertTrue(page(WebViewActivity.pageUrl).contains("工学 · 计算机类"));
    }
}
