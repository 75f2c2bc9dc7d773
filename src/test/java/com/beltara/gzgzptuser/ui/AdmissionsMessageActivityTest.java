/*
 * Drives the news channel screen against a shared local admissions server, from the home screen's
 * news header through paging and pull-to-refresh, and checks its failure message when the server
 * has no data. waitFor waits on row counts or request counts, and server.hits counts the requests
 * to a path, which shows whether a scroll or a refresh asked for another page.
 */
package com.beltara.gzgzptuser.ui;

import static com.beltara.gzgzptuser.ui.SearchScreens.column;
import static com.beltara.gzgzptuser.ui.SearchScreens.open;
import static com.beltara.gzgzptuser.ui.SearchScreens.pullDown;
import static com.beltara.gzgzptuser.ui.SearchScreens.scrollToEnd;
import static com.beltara.gzgzptuser.ui.SearchScreens.started;
import static com.beltara.gzgzptuser.ui.SearchScreens.text;
import static com.beltara.gzgzptuser.ui.SearchScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.server.AdmissionsServer;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdmissionsMessageActivityTest {
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();
    private AdmissionsServer server;

    @Before
    public void startServer() throws Exception {
        server = AdmissionsServer.shared();
    }

    private static int rows(LRecyclerView list) {
        // LRecyclerView wraps the list's adapter with its own header and footer rows, so the inner
        // adapter's count is the number of news items.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    @Test
    public void theHomeNewsHeaderOpensTheChannelWhosePagesAppendAndRefreshStartsOver() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.main_recyclerview);
        // Four children mean the home list has finished loading.
        waitFor("the home news", () -> home.getChildCount() == 4);
        home.getChildAt(0).performClick();
        Intent channel = started(main, AdmissionsMessageActivity.class);
        // The first home row opens channel 95.
        assertEquals("95", channel.getStringExtra("channelId"));

        AdmissionsMessageActivity news = open(channel);
        assertEquals("高招资讯", text(news, R.id.title_bar_title));
        LRecyclerView list = news.findViewById(R.id.rv_message);
        waitFor("the first page", () -> rows(list) == 10);
        // the newest first, the home screen's news among the older ones
        assertEquals("普通高校招生录取控制分数线公布", column(list, R.id.tv_news_title).get(0));
        assertEquals("2024-06-18", column(list, R.id.tv_news_time).get(1));

        scrollToEnd(list);
        // The second page adds 3 items to the first 10, making 13.
        waitFor("the second page", () -> rows(list) == 13);
        scrollToEnd(list);
        assertEquals("2023年普通高考顺利结束", column(list, R.id.tv_news_title).get(column(list, R.id.tv_news_title).size() - 1));
        // Requests so far; the next scroll must not add one, since every item is loaded.
        int loads = server.hits("/app/newsList");
        scrollToEnd(list);
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        // The last child is the footer, and its text says that everything has been loaded.
        assertEquals("已经全部为你加载完毕", footer.getText().toString());
        assertEquals(loads, server.hits("/app/newsList"));

        list.scrollToPosition(0);
        // The scroll settles before the pull, so the refresh starts from the top.
        SearchScreens.idle();
        pullDown(list);
        waitFor("the refresh", () -> server.hits("/app/newsList") == loads + 1);
        // The refresh replaces the 13 rows with page 1's 10 rather than adding to them.
        waitFor("page 1 again", () -> rows(list) == 10);
        assertEquals("普通高校招生录取控制分数线公布", column(list, R.id.tv_news_title).get(0));
    }

    @Test
    public void aChannelFailingShowsATryAgainMessage() throws Exception {
        // An empty folder leaves the server with no data, so the channel request fails.
        server.useData(temporary.newFolder());
        // Clearing earlier toasts keeps waitFor from ending on an old message.
        ShadowToast.reset();
        AdmissionsMessageActivity news = open(new Intent(RuntimeEnvironment.getApplication(), AdmissionsMessageActivity.class)
                .putExtra("channelId", "96"));
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求异常，请重试", ShadowToast.getTextOfLatestToast());
        // The title comes from channel 96 even though the list failed.
        assertEquals("招生政策", text(news, R.id.title_bar_title));
        assertTrue(rows(news.findViewById(R.id.rv_message)) == 0);
    }
}
