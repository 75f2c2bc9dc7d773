/*
 * Shows a paged, filterable list of universities, and the request parameters depend on the page
 * mode passed in the launching Intent. Search text, the clear icon and a result from
 * AcademyFilterActivity each reset the paging counters, clear both the adapter and allResults, and
 * call loadData. loadData posts the current filter fields with the page number and appends the
 * page that comes back. The load-more listener keeps fetching while loadedCount is below the
 * server's totalCount. A tap on a row looks it up in allResults, which is appended and cleared in
 * step with the adapter, and opens a detail screen or web page chosen by the mode.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.UniversityAdapter;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.StringUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：查找学校页面
 */
public class FindUniversityActivity extends BaseActivity
{
    @BindView(R.id.ll_find_condition)
    LinearLayout llFindCondition;
    @BindView(R.id.rv_find_university)
    LRecyclerView rvFindUniversity;
    @BindView(R.id.search_university)
    EditText searchUniversity;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.clear_search)
    ImageView clearSearch;
    /**
     * Inner row adapter, wrapped by wrapperAdapter; its contents must stay parallel to allResults
     * because item clicks look rows up in allResults by position.
     */
    private UniversityAdapter adapter = null;
    // 页面类型
    private int planOrMajor = ApiConstants.TYPE_ADMISSIONS_PLAN;

    /**
     * Wrapper set on the LRecyclerView; item clicks are registered on it rather than on the inner
     * adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter = null;

    /**
     * Total row count from the latest successful reply; the load-more listener compares it with
     * loadedCount to decide whether to fetch again.
     */
    private int totalCount = 0;
    /**
     * Rows appended since the last reset; it grows by the size of each non-empty page.
     */
    private int loadedCount = 0;
    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page, so a failed
     * or empty reply leads to the same page being requested again.
     */
    private int pageNo = 1;
    // 启动过滤页面的code
    private int filterRequestCode = 0;
    // 省份ID
    private String provinceId = "";
    // 院校上级主管
    private String univBelong = "";
    // 院校类型
    private String univType = "";
    // 投档分数最低分默认空
    private String scoreLow = "";
    // 投档分数最高分默认空
    private String scoreHigh = "";
    // 投档位次最低默认空
    private String rankScoreLow = "";
    // 投档位次最高默认空
    private String rankScoreHigh = "";
    // 院校层次
    private String univLevel = "";
    // 院校属性
    private String univProperty = "";
    // 学校名称或者学校代码
    private String univNameKeyword = "";
    // 分页请求数据的数据集
    private List<FindUniversityResult.ListBean> pageList = new ArrayList<>();
    // 所有请求结果的数据集
    private List<FindUniversityResult.ListBean> allResults = new ArrayList<>();
    // 标记是否显示了“无内容”的提示
    private boolean noContentShown = false;
    // 初始的页码
    private int initialPage = Integer.parseInt("1");
    //判断是否进入过滤页面
    private int filterOpened = 0;
    // 批次
    private String batchId = "";
    // 招生计划类型
    private String planUnivType = "";
    /**
     * Major type filter, filled from slot 7 of the filter result in both the admissions-plan and
     * data-recording modes but sent only in admissions-plan mode.
     */
    private String majorTypeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_university);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        // The launching Intent must carry extras; getInt yields 0 when the plan_or_major key is
        // absent.
        planOrMajor = getIntent().getExtras().getInt("plan_or_major");
        // The adapter is created here, before loadData, whose callbacks append to it.
        setupRecyclerView();
        // 搜索框提示文字
        if (planOrMajor == ApiConstants.TYPE_UNIV_INFO || planOrMajor == ApiConstants.TYPE_DATA_RECORDING)
        {
            searchUniversity.setHint(getResources().getString(R.string.search_university_hint));
        }

        // The first page is requested before the TextWatcher is attached, so nothing during setup
        // triggers a second reload.
        loadData();
        setupListeners();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Cleared on every return to the screen. onActivityResult runs before onResume, so it
        // still sees the value 1 that was set when the filter page opened.
        filterOpened = 0;
    }

    @OnClick({R.id.ll_find_condition, R.id.iv_back, R.id.clear_search})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_find_condition:

                // 显示过滤条件
                filterOpened = 1;

                // Setting the flag before launch stops an emptied search box from triggering a
                // reload while the filter page is open.
                Intent intent = new Intent(this, AcademyFilterActivity.class);
                intent.putExtra("flag", planOrMajor);
                // filterRequestCode is 0; onActivityResult matches on it together with resultCode
                // 1.
                startActivityForResult(intent, filterRequestCode);
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.clear_search:
                clearSearch.setVisibility(View.GONE);
                searchUniversity.setText("");
                // 即只根据条件搜索数据了
                univNameKeyword = "";
                // 恢复默认筛选条件
                resetFilters();
                // The watcher runs synchronously inside setText, so these resets run after its
                // page-1 request is sent but before the response arrives; that page is then
                // appended to the emptied lists.
                totalCount = 0;
                loadedCount = 0;
                pageNo = 1;
                allResults.clear();
                adapter.clear();
                // (setText("") above has already reloaded through the TextWatcher)
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 处理筛选条件
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 from the filter screen applies filters; any other result, such as
        // backing out, leaves the current list untouched.
        if (requestCode == filterRequestCode && resultCode == 1)
        {
            // The list is positional: slots 0 to 4 are shared filters and slots 5 to 7 depend on
            // the mode. Those two modes need at least 8 entries. All-value sentinels become empty
            // strings, which mean no constraint.
            ArrayList<String> result = data.getStringArrayListExtra("post_back_data");
            // 如果providerId返回的是0，即不传值；全部
            provinceId = "0".equals(result.get(0)) ? "" : result.get(0);
            // For the superior-authority slot the all-value sentinel is 全部类 rather than 全部.
            univBelong = "全部类".equals(result.get(1)) ? "" : result.get(1);
            univType = "全部".equals(result.get(2)) ? "" : result.get(2);
            univLevel = "全部".equals(result.get(3)) ? "" : result.get(3);
            univProperty = "全部".equals(result.get(4)) ? "" : result.get(4);
            if (planOrMajor == ApiConstants.TYPE_ADMISSIONS_PLAN)
            {
                planUnivType = "全部".equals(result.get(5)) ? "" : result.get(5);
                batchId = "全部".equals(result.get(6)) ? "" : result.get(6);
                majorTypeId = "全部".equals(result.get(7)) ? "" : result.get(7);
            }
            if (planOrMajor == ApiConstants.TYPE_DATA_RECORDING)
            {
                // an empty slot (no range set, or reset) means no bound
                scoreLow = scoreHigh = rankScoreLow = rankScoreHigh = "";
                // A non-empty range slot must have the form low-hyphen-high; for example "450-600"
                // gives scoreLow "450" and scoreHigh "600".
                if (!StringUtils.isEmpty(result.get(5)))
                {
                    // 投档分数
                    scoreLow = result.get(5).split("-")[0];
                    scoreHigh = result.get(5).split("-")[1];
                }

                if (!StringUtils.isEmpty(result.get(6)))
                {
                    // 投档位次
                    rankScoreLow = result.get(6).split("-")[0];
                    rankScoreHigh = result.get(6).split("-")[1];
                }

                majorTypeId = "全部".equals(result.get(7)) ? "" : result.get(7);
            }

            // Any applied filter restarts paging from page 1 with empty lists, and it keeps the
            // current search keyword.
            totalCount = 0;
            loadedCount = 0;
            pageNo = 1;
            adapter.clear();
            allResults.clear();
            loadData();
        }
    }

    /**
     * 功能描述：绑定TextWatcher监听器
     */
    private void setupListeners()
    {
        searchUniversity.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Hidden first so that a change falling into neither branch below, such as an
                // emptied box while filterOpened is 1, leaves the icon hidden.
                clearSearch.setVisibility(View.GONE);
                // An emptied box clears the keyword and all filters and reloads. Non-empty text
                // only shows the clear icon; the search itself waits for the IME search action.
                if (s.toString().length() == 0 && filterOpened == 0)
                {
                    clearSearch.setVisibility(View.GONE);
                    univNameKeyword = "";
                    // 恢复默认筛选条件
                    resetFilters();
                    totalCount = 0;
                    loadedCount = 0;
                    pageNo = 1;
                    allResults.clear();
                    adapter.clear();
                    loadData();
                }
                else if (s.toString().length() != 0)
                {
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        searchUniversity.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String searchKeyword = searchUniversity.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //得到InputMethodManager的实例
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Blank or whitespace-only input shows a hint toast instead of reloading. A
                    // keyword search drops any applied filters.
                    if (!StringUtils.isEmpty(searchKeyword))
                    {
                        // 即只根据条件搜索数据了
                        univNameKeyword = searchUniversity.getText().toString().trim();
                        // 恢复默认筛选条件
                        resetFilters();
                        totalCount = 0;
                        loadedCount = 0;
                        pageNo = 1;
                        allResults.clear();
                        adapter.clear();
                        loadData();
                    }
                    else
                    {
                        ToastUtil.show(FindUniversityActivity.this, getResources().getString(R.string.search_university_professional_hint));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 功能描述：编写RecyclerView相关代码
     */
    private void setupRecyclerView()
    {
        adapter = new UniversityAdapter(this, planOrMajor);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        rvFindUniversity.setAdapter(wrapperAdapter);
        rvFindUniversity.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; loading is driven only by load-more and the explicit resets.
        rvFindUniversity.setPullRefreshEnabled(false);

        rvFindUniversity.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Example: with totalCount 23 and pages of 10, load-more at 10 and at 20 rows
                // fetches again; at 23 the footer switches to no-more.
                if (loadedCount < totalCount)
                {
                    loadData();
                }
                else
                {
                    rvFindUniversity.setNoMore(true);
                }
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            // Admissions-plan and data-recording rows pass the whole row object to their detail
            // screens, and admissions-plan also sets resumeFlag. Every other mode opens a web page
            // built from the row's URL id plus ".dhtml"; the info mode and the remaining modes
            // differ only in the base URL.
            @Override
            public void onItemClick(View view, int position)
            {
                // 根据页面类型跳转到对应页面
                if (planOrMajor != ApiConstants.TYPE_UNIV_INFO)
                {
                    if (planOrMajor == ApiConstants.TYPE_ADMISSIONS_PLAN)
                    {
                        Bundle bundle = new Bundle();
                        // The cast requires the row type to be Serializable, and the lookup relies
                        // on position matching the index in allResults.
                        bundle.putSerializable("admission_scheme", (Serializable) allResults.get(position));
                        bundle.putBoolean("resumeFlag", true);
                        navigateTo(AdmissionsPlanActivity.class, bundle);
                    }
                    else if (planOrMajor == ApiConstants.TYPE_DATA_RECORDING)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("admission_scheme", (Serializable) allResults.get(position));
                        navigateTo(DataRecordingActivity.class, bundle);
                    }
                    else
                    {
                        // setPageInfo is called statically, so the URL and title are handed over
                        // outside the Intent before navigating.
                        WebViewActivity.setPageInfo(ApiConstants.URL_UNIV_PAGE + allResults.get(position).getUniverUrlId() + ".dhtml", allResults.get(position).getUnivName());
                        navigateTo(WebViewActivity.class);
                    }
                }
                else
                {
                    WebViewActivity.setPageInfo(ApiConstants.URL_UNIV_INFO + allResults.get(position).getUniverUrlId() + ".dhtml", allResults.get(position).getUnivName());
                    navigateTo(WebViewActivity.class);
                }
            }
        });
    }

    /**
     * 功能描述：重置过滤条件
     */
    private void resetFilters()
    {
        // Clears every filter field but leaves univNameKeyword and the paging counters alone; each
        // caller resets those itself.
        provinceId = "";
        univBelong = "";
        univType = "";
        univLevel = "";
        univProperty = "";
        planUnivType = "";
        majorTypeId = "";
        batchId = "";
        scoreLow = "";
        scoreHigh = "";
        rankScoreLow = "";
        rankScoreHigh = "";
    }

    /**
     * Posts the current filters with pageNo and a page size of 10, then on success appends the
     * page and advances the counters. The error path and every success path call refreshComplete,
     * so the list always leaves its loading state.
     */
    public void loadData()
    {
        showDefaultLoading();
        if (pageNo == 1)
        {
            // Re-enables load-more after a reset, because an earlier list may have switched it to
            // no-more.
            rvFindUniversity.setNoMore(false);
        }
        HttpParams params = new HttpParams();
        // Mode-specific parameters are added only in their own modes; the rest are sent in every
        // mode, with empty strings standing for no constraint.
        if (planOrMajor == ApiConstants.TYPE_ADMISSIONS_PLAN)
        {
            params.put("planUnivType", planUnivType);
            params.put("majorTypeId", majorTypeId);
            params.put("batchId", batchId);
        }
        if (planOrMajor == ApiConstants.TYPE_DATA_RECORDING)
        {
            // 投档分数最低分
            params.put("scoreLow", scoreLow);
            // 投档分数最高分
            params.put("scoreHigh", scoreHigh);
            // 位次最小值
            params.put("rankScoreLow", rankScoreLow);
            // 位次最大值
            params.put("rankScoreHigh", rankScoreHigh);
        }
        // 附属省份ID，取省份ID字段值
        params.put("provId", provinceId);
        params.put("univBelong", univBelong);
        params.put("univLevel", univLevel);
        params.put("univType", univType);
        params.put("univProperty", univProperty);
        // allUniv is "0" in the all-universities mode and otherwise the mode's own integer as
        // text.
        params.put("allUniv", planOrMajor == ApiConstants.TYPE_ALL_UNIV ? "0" : planOrMajor + "");
        // 大学名称或代码
        params.put("univNameOrId", univNameKeyword);
        // 第几页
        params.put("pageNo", pageNo + "");
        // 一页10条数据
        params.put("pagesize", "10");

        // Tagging the request with this activity lets OkGo match it by tag, for example to cancel
        // it.
        PostRequest<FindUniversityResult> postRequest = (PostRequest) ((PostRequest) OkGo.post(ApiConstants.URL_FIND_UNIVERSITY)
                .tag(this)).params(params);
        postRequest.execute(new JsonCallback<FindUniversityResult>(FindUniversityResult.class)
        {
            @Override
            public void onError(Response<FindUniversityResult> response)
            {
                super.onError(response);
                hideLoadingDialog();
                rvFindUniversity.refreshComplete(0);
                ToastUtil.show(FindUniversityActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<FindUniversityResult> response)
            {
                hideLoadingDialog();
                FindUniversityResult result = response.body();
                // A reply counts only when its return code equals SUCCESS_CODE; otherwise the
                // server's message is toasted and the paging state stays as it was.
                if (ApiConstants.SUCCESS_CODE.equals(result.getReturnCode()))
                {
                    // Overwritten by every successful reply, so the latest server count governs
                    // load-more.
                    totalCount = result.getTotalCount();
                    pageList = result.getList();
                    if (pageList != null && pageList.size() > 0)
                    {
                        noContentShown = false;
                        llNoContent.setVisibility(View.GONE);
                        // 更新加载出来的条数
                        loadedCount += pageList.size();
                        // pageNo advances only here, so after an empty or failed reply the next
                        // load requests the same page.
                        pageNo += 1;
                        adapter.addAll(pageList);
                        allResults.addAll(pageList);
                        // 通知列表本页加载完成
                        rvFindUniversity.refreshComplete(pageList.size());
                    }
                    else
                    {
                        // 通知列表本页加载完成
                        rvFindUniversity.refreshComplete(0);
                        // An empty page, on any page number, shows the no-content view without
                        // removing rows already loaded.
                        noContentShown = true;
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    rvFindUniversity.refreshComplete(0);
                    ToastUtil.show(FindUniversityActivity.this, result.getReturnMes());
                }
            }
        });
    }
}
