/*
 * Requests the enrolment plan for one university and year, taken from the launching intent's
 * extras, and lists it as groups, each a title row followed by one row per major. onCreate reads
 * the extras and calls requestScheme. A success reply with a non-empty plan list goes to
 * buildItems, which flattens the groups into schemeItems and records where each group ends in
 * expandedPositions. Only after that does buildItems create the adapter and attach it. A no-data
 * reply shows the empty view instead.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.AdmissionSchemeAdapter;
import com.beltara.gzgzptuser.bean.AdmissionSchemeModel;
import com.beltara.gzgzptuser.bean.AdmissionSchemeResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 招生方案。
 */

public class AdmissionsSchemeActivity extends BaseActivity {

    @BindView(R.id.rv_scheme_details)
    RecyclerView rvSchemeDetails;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_have_data)
    LinearLayout llHaveData;
    private Bundle extras;
    private String year;

    //招生方案的实体
    private AdmissionSchemeModel schemeModel;
    private List<AdmissionSchemeModel.EnrollPlanEntityListBean> planList;
    private AdmissionSchemeAdapter adapter;

    //一级标题和招生专业的列表项
    private List<AdmissionSchemeResult> schemeItems;

    //一级标题对应的位置。
    private List<Integer> expandedPositions = new ArrayList<>();

    //每一组结束时的累计位置。
    private int itemCount = 0;

    /**
     * Called only from buildItems, after schemeItems is filled, so the adapter gets a finished
     * list; when no groups arrive, no adapter is ever set.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvSchemeDetails.setLayoutManager(linearLayoutManager);
        adapter = new AdmissionSchemeAdapter(R.layout.item_admission_scheme, R.layout.item_admission_title, schemeItems, this, expandedPositions);

        //RecyclerView不获取焦点
        rvSchemeDetails.setFocusable(false);
        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        rvSchemeDetails.setNestedScrollingEnabled(false);
        rvSchemeDetails.setAdapter(adapter);
    }

    /**
     * 请求获得招生方案数据。
     */
    private void requestScheme() {
        showLoadingDialog(false);
        HttpParams httpParams = new HttpParams();
        // The screen must be started with extras holding plan_univid, plan_univcode and
        // unknown_year, because onCreate calls getExtras and reads from it directly.
        httpParams.put("univId", extras.getString("plan_univid"));
        httpParams.put("year", year);
        httpParams.put("univCode", extras.getString("plan_univcode"));
        OkGo.<AdmissionSchemeModel>post(ApiConstants.ADMISSION_PLAN_URL)
            .tag(this)
            .params(httpParams)
            .execute(new JsonCallback<AdmissionSchemeModel>(AdmissionSchemeModel.class) {
                @Override
                public void onError(Response<AdmissionSchemeModel> response) {
                    super.onError(response);
                    hideLoadingDialog();
                    ToastUtil.show(AdmissionsSchemeActivity.this, "请求异常，请重试");
                }

                @Override
                public void onSuccess(Response<AdmissionSchemeModel> response) {
                    hideLoadingDialog();
                    schemeModel = response.body();
                    String returnCode = schemeModel.getReturnCode();
                    // Success and no-data are checked separately; any other code leaves both areas
                    // as they were and shows no message.
                    if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                        llNoContent.setVisibility(View.GONE);
                        llHaveData.setVisibility(View.VISIBLE);
                        planList = schemeModel.getEnrollPlanEntityList();
                        // A success reply with an empty or missing list still shows the data area,
                        // but buildItems is skipped, so no rows or adapter appear.
                        if (planList != null && planList.size() > 0) {
                            buildItems();
                        }
                    }
                    if(ApiConstants.NO_DATA_CODE.equals(returnCode)){
                        llNoContent.setVisibility(View.VISIBLE);
                        llHaveData.setVisibility(View.GONE);
                    }
                }
            });
    }


    private void buildItems() {
        //添加一级标题和二级标题数据
        schemeItems = new ArrayList<>();
        // Each group adds one title row, built with the true flag, and then one row per major;
        // numeric fields become strings by joining them with an empty string.
        for (int i = 0; i < schemeModel.getEnrollPlanEntityList().size(); i++) {
            AdmissionSchemeResult admissionSchemeResult = new AdmissionSchemeResult(true,
                schemeModel.getEnrollPlanEntityList().get(i).getTitle());
            schemeItems.add(admissionSchemeResult);
            List<AdmissionSchemeModel.EnrollPlanEntityListBean.ZsEnrollPlanEntitiesBean> zsEnrollPlanEntities =
                schemeModel.getEnrollPlanEntityList().get(i).getZsEnrollPlanEntities();

            for (int j = 0; j < zsEnrollPlanEntities.size(); j++) {
                AdmissionSchemeResult.AdmissionScheme schemeDetails = new AdmissionSchemeResult.AdmissionScheme(
                    zsEnrollPlanEntities.get(j).getMajorName(),
                    zsEnrollPlanEntities.get(j).getPlanNum() + "",
                    zsEnrollPlanEntities.get(j).getSchoolLength() + "",
                    zsEnrollPlanEntities.get(j).getTuition(),
                    zsEnrollPlanEntities.get(j).getMajorCode() + ""
                );
                AdmissionSchemeResult admissionSchemeResult2 = new AdmissionSchemeResult(schemeDetails);
                schemeItems.add(admissionSchemeResult2);
            }
            //添加一级标题对应的位置（或者说是每一组的位置）
            if (i == 0) {
                // itemCount becomes the index of each group's last row. For groups of 3 and 2
                // majors, the title is at 0, the majors at 1–3, the next title at 4 and its majors
                // at 5–6; the first group gives 3 and the second gives 3 + 2 + 1 = 6, so
                // expandedPositions is [3, 6].
                itemCount = zsEnrollPlanEntities.size();
            } else {
                // The +1 counts this group's own title row, which sits after the previous group's
                // last row.
                itemCount = itemCount + zsEnrollPlanEntities.size() + 1;
            }
            expandedPositions.add(itemCount);
        }
        // The adapter is built after the loop, so it receives the full list and all group end
        // positions at once.
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_scheme);
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.admissions_plan_text));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        extras = getIntent().getExtras();
        // The year is read from the unknown_year extra and sent unchanged as the request's year
        // parameter.
        year = extras.getString("unknown_year");
        requestScheme();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen. The data area stays hidden until
        // a success response shows it; once a reply has come, a return keeps what it showed.
        if (schemeModel == null) {
            llHaveData.setVisibility(View.GONE);
        }
    }
}
