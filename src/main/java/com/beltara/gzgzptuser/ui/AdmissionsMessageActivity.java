/*
 * Shows a paged news list for one channel, chosen by the "channelId" Intent extra. onCreate sets
 * the title for that channel, sets up the list, shows a loading dialog and requests the first
 * page. Each successful response stores totalCount, and appendNews turns that channel's list into
 * NewsBeans, appends them and advances pageNo and loadedCount. Pull-to-refresh resets all three
 * counters and clears the adapter, and load-more fetches only while loadedCount is below
 * totalCount. These fields are shared by all the callbacks.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.NewsListAdapter;
import com.beltara.gzgzptuser.bean.HomeNewsModel;
import com.beltara.gzgzptuser.bean.NewsBean;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AdmissionsMessageActivity extends BaseActivity {

    @BindView(R.id.rv_message)
    LRecyclerView mRecyclerView;

    private NewsListAdapter newsAdapter = null;
    /**
     * The list shows wrapperAdapter, which wraps newsAdapter; items are added to and cleared from
     * newsAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * totalCount is the total from the last successful response; loadedCount counts items appended
     * since the last refresh; pageNo is the next page to request, starting at 1.
     */
    private int totalCount = 0;
    private int loadedCount = 0;
    private int pageNo = 1;
    private String channelId;

    /**
     * Only the list for the current channel is read: "97" uses getUnivList, "96" getPolicyList,
     * "95" getNewsList. A null list, or any other channel value, is handled as an empty page.
     */
    private void appendNews(HomeNewsModel pageData) {
        List<NewsBean> newsBeans = new ArrayList<>();
        switch (channelId) {
            case "97":
                List<HomeNewsModel.UnivListBean> univListBeans = pageData.getUnivList();
                if (univListBeans != null)
                    for (int i = 0; i < univListBeans.size(); i++) {
                        // Each entry is reduced to a NewsBean of content id, channel id, title and
                        // release date, so all three channels share one row type.
                        newsBeans.add(new NewsBean(univListBeans.get(i).getContent_id(), univListBeans.get(i).getChannelId(), univListBeans.get(i).getTitle(), univListBeans.get(i).getRelease_date()));
                    }
                break;
            case "96":
                List<HomeNewsModel.PolicyListBean> policyListBeans = pageData.getPolicyList();
                if (policyListBeans != null)
                    for (int i = 0; i < policyListBeans.size(); i++) {
                        newsBeans.add(new NewsBean(policyListBeans.get(i).getContent_id(), policyListBeans.get(i).getChannelId(), policyListBeans.get(i).getTitle(), policyListBeans.get(i).getRelease_date()));
                    }
                break;
            case "95":
                List<HomeNewsModel.NewsListBean> newsListBeans = pageData.getNewsList();
                if (newsListBeans != null)
                    for (int i = 0; i < newsListBeans.size(); i++) {
                        newsBeans.add(new NewsBean(newsListBeans.get(i).getContent_id(), newsListBeans.get(i).getChannelId(), newsListBeans.get(i).getTitle(), newsListBeans.get(i).getRelease_date()));
                    }
                break;
        }
        // Paging state advances only when items arrived. An empty page leaves pageNo unchanged and
        // ends the refresh or load-more state with zero items.
        if (newsBeans.size() > 0) {
            // Example with totalCount 23 and pages of 10: after two pages loadedCount is 20 and
            // pageNo is 3; page 3 adds 3 to reach 23, so the next load-more sets no-more.
            loadedCount += newsBeans.size();
            pageNo += 1;
            newsAdapter.addAll(newsBeans);
            mRecyclerView.refreshComplete(newsBeans.size());
        } else {
            mRecyclerView.refreshComplete(0);
        }
    }

    private void initRecyclerView() {

        newsAdapter = new NewsListAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(newsAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        //设置分隔线
        com.github.jdsjlzx.ItemDecoration.DividerDecoration divider = new com.github.jdsjlzx.ItemDecoration.DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setLeftPadding(R.dimen.default_divider_left_padding25)
                .setRightPadding(R.dimen.default_divider_right_padding25)
                .setColorResource(R.color.color_eeeeee)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counters are reset and the adapter cleared before the request, so the first
                // page replaces the list rather than adding to it.
                totalCount = 0;
                loadedCount = 0;
                pageNo = 1;

                newsAdapter.clear();
                loadNewsPage();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before any successful response, or if the server reported 0, totalCount is 0, so
                // load-more marks the list as having no more items at once.
                if (loadedCount < totalCount) {
                    loadNewsPage();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
    }

    /**
     * Every path through the callbacks calls refreshComplete, either here or in appendNews, so the
     * refresh or load-more indicator stops on success, error or an unsuccessful return code.
     */
    private void loadNewsPage() {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        // The page size stays fixed at 10; the end of the list is decided by totalCount, not by a
        // short page.
        params.put("pageSize", "10");
        params.put("channelId", channelId);
        OkGo.<HomeNewsModel>post(ApiConstants.NEWS_LIST_URL)
                .params(params)
                .execute(new JsonCallback<HomeNewsModel>(HomeNewsModel.class) {
                    @Override
                    public void onError(Response<HomeNewsModel> response) {
                        super.onError(response);
                        hideLoadingDialog();
                        mRecyclerView.refreshComplete(0);
                        ToastUtil.showToast(AdmissionsMessageActivity.this, "请求异常，请重试");
                    }

                    @Override
                    public void onSuccess(Response<HomeNewsModel> response) {
                        hideLoadingDialog();
                        HomeNewsModel pageData = response.body();
                        if (ApiConstants.SUCCESS_CODE.equals(pageData.getReturnCode())) {
                            // totalCount changes only on a successful return code; an error keeps
                            // the previous value.
                            totalCount = pageData.getTotalCount();
                            appendNews(pageData);
                        } else {
                            mRecyclerView.refreshComplete(0);
                            ToastUtil.showToast(AdmissionsMessageActivity.this, pageData.getReturnMsg());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissions_message);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The extras must exist and contain "channelId"; a null value throws in the switch
        // statements below.
        channelId = bundle.getString("channelId");
        TitleBar titleBar = new TitleBar(this);

        switch (channelId) {
            case "95":
                titleBar.setTitle(getString(R.string.admissions_message));
                break;
            case "96":
                titleBar.setTitle(getString(R.string.admissions_message1));
                break;
            case "97":
                titleBar.setTitle(getString(R.string.admissions_message2));
                break;
        }

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();

        // The dialog shown here is hidden by both callbacks of the first request.
        showDefaultLoading();

        loadNewsPage();
    }
}
