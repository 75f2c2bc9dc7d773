/*
 * Fetches the child majors of the parent id passed in the intent and shows them in a list whose
 * rows offer two links: schools offering the major and the major's detail page. After a successful
 * response, buildList makes one list entry more than there are majors, each entry sharing the same
 * item list. initList then binds that list to an adapter. Click handlers map adapter position n to
 * major n-1, and read it from the response stored in majorResult.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.MajorListAdapter;
import com.beltara.gzgzptuser.bean.MajorListResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.DividerDecoration;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MajorListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class.
     */
    @BindView(R.id.rv_major_list)
    RecyclerView rvMajorList;

    private String parentMajorId;
    private MajorListAdapter adapter;
    private List<MajorListResult> majorResults;
    /**
     * The most recent response; buildList and the click handlers both read its item list.
     */
    private MajorListResult majorResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_list);
        ButterKnife.bind(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.major_list_text));
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MajorListActivity.this.finish();
            }
        });
        // Extra key "major_list" carries the parent major id; it is sent unchanged as the
        // parentMajorId parameter.
        parentMajorId = getIntent().getStringExtra("major_list");

        loadMajors();
    }

    private void loadMajors() {
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("parentMajorId", parentMajorId);

        OkGo.<MajorListResult>post(ApiConstants.MAJOR_LIST_URL)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<MajorListResult>(MajorListResult.class) {
                    @Override
                    public void onError(Response<MajorListResult> response) {
                        super.onError(response);
                        hideLoadingDialog();
                        ToastUtil.show(MajorListActivity.this, "请求异常，请重试");
                    }

                    @Override
                    public void onSuccess(Response<MajorListResult> response) {
                        hideLoadingDialog();
                        majorResult = response.body();
                        String returnCode = majorResult.getReturnCode();
                        // A non-success code returns quietly with no message, and an empty item
                        // list never builds the list, so the screen stays blank in both cases.
                        if (!ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                            return;
                        }

                        if (majorResult.getMajorItems() != null && majorResult.getMajorItems().size() > 0) {
                            buildList();
                        }

                    }
                });
    }

    /**
     * 初始化列表数据
     */
    private void initList() {
        //用线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // Turning off vertical scrolling in the layout manager stops the list from scrolling
            // by itself.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMajorList.setLayoutManager(layoutManager);
        //创建适配器
        adapter = new MajorListAdapter(this, R.layout.item_major_list, majorResults);
        // Adds a divider of size 2 in color aaaaaa between rows.
        rvMajorList.addItemDecoration(new DividerDecoration(this, 2, getResources().getColor(R.color.color_aaaaaa)));
        //给RecyclerView设置适配器
        rvMajorList.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 3 reads major index 2, since row 0 is not mapped to any major. Both
                // links add that major's majorInfo to MAJOR_LIBRARY_URL, and the page title is its
                // name. Any other child view opens whatever page was set last.
                switch (view.getId()) {
                    case R.id.have_school: // 有此专业的学校
                        WebViewActivity.setPageInfo(ApiConstants.MAJOR_LIBRARY_URL +
                                        "zyk/zybk/schools.action?specialityId=" + majorResult.getMajorItems().get(position - 1).getMajorInfo() + "&ssdm=",
                                majorResult.getMajorItems().get(position - 1).getMajorName());

                        navigateTo(WebViewActivity.class);

                        break;

                    case R.id.major_home: // 专业主页
                        WebViewActivity.setPageInfo(ApiConstants.MAJOR_LIBRARY_URL +
                                        "zyk/zybk/specialityDetail.action?specialityId=" + majorResult.getMajorItems().get(position - 1).getMajorInfo(),
                                majorResult.getMajorItems().get(position - 1).getMajorName());

                        navigateTo(WebViewActivity.class);

                        break;

                    default:
                        navigateTo(WebViewActivity.class);
                        break;
                }
            }
        });
    }

    private void buildList() {
        majorResults = new ArrayList<>();

        // Builds size + 1 entries, so 4 majors give 5 rows. The local majorResult shadows the
        // field, and this.majorResult names the response.
        for (int i = 0; i < majorResult.getMajorItems().size() + 1; i++) {
            MajorListResult majorResult = new MajorListResult();
            majorResult.setMajorItems(this.majorResult.getMajorItems());
            majorResults.add(majorResult);
        }

        // Runs only after majorResults is complete, so the new adapter gets the finished list.
        initList();
    }
}
