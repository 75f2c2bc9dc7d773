/*
 * Shows one university's tags and its historical admission plans, with the university read from
 * the "admission_scheme" extra. onCreate binds the views, fills the name and tags, then posts
 * baseId to the historical-plan endpoint. When plans arrive, it draws a line chart of planned
 * counts per year. It then flattens every year's university list into planBeans and three parallel
 * lists that share the row index, and tapping a row passes that row's values to
 * AdmissionsSchemeActivity. The "resumeFlag" extra sets resumed, which onResume uses to hide or
 * show the history layout; loaded plans reset it to false.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.AdmissionsPlanAdapter;
import com.beltara.gzgzptuser.bean.AdmissionsPlanBean;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.bean.HistoricalAdmissionsPlanResult;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.util.ChartUtils;
import com.beltara.gzgzptuser.util.JsonCallback;
import com.beltara.gzgzptuser.util.TagLayoutUtils;
import com.beltara.gzgzptuser.util.ToastUtil;
import com.beltara.gzgzptuser.widget.StickyHeaderDecoration;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AdmissionsPlanActivity extends BaseActivity {

    private LinearLayout historyPlanLayout;
    private TextView universityNameView;
    private RecyclerView planList;
    private LineChart lineChart;
    private LinearLayout planContentLayout;
    private LinearLayout noContentLayout;


    private FindUniversityResult.ListBean university;
    /**
     * enrollPlans holds one entry per year from the response; planBeans holds the flattened rows
     * shown in the list.
     */
    private List<HistoricalAdmissionsPlanResult.ZsEnrollPlanListBean> enrollPlans;
    private List<AdmissionsPlanBean> planBeans;

    /**
     * univCodes, univIds and years are filled in the same loop as planBeans, so index i in each
     * list describes row i.
     */
    private List<String> univTags = new ArrayList<>();
    private List<String> univCodes = new ArrayList<>();
    private List<String> univIds = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    /**
     * Read from the "resumeFlag" extra (default false); true makes onResume hide the history
     * layout, and a non-empty plan list sets it back to false.
     */
    private boolean resumed;

    private void loadHistoryPlans() {
        showLoadingDialog(false);
        HttpParams params = new HttpParams();
        params.put("baseId", university.getBaseId());
        OkGo.<HistoricalAdmissionsPlanResult>post(ApiConstants.HISTORICAL_PLAN_URL).tag(this).params(params).execute(new JsonCallback<HistoricalAdmissionsPlanResult>(HistoricalAdmissionsPlanResult.class) {
            @Override
            public void onError(Response<HistoricalAdmissionsPlanResult> response) {
                super.onError(response);
                hideLoadingDialog();
                ToastUtil.showToast(AdmissionsPlanActivity.this, "请求异常，请重试");
            }

            @Override
            public void onSuccess(Response<HistoricalAdmissionsPlanResult> response) {
                hideLoadingDialog();
                HistoricalAdmissionsPlanResult result = response.body();
                String returnCode = result.getReturnCode();
                // A success code with a null or empty plan list changes no visibility.
                // NO_DATA_CODE is checked on its own and shows the no-content layout. Any other
                // code only hides the dialog.
                if (ApiConstants.SUCCESS_CODE.equals(returnCode)) {
                    enrollPlans = result.getZsEnrollPlanList();
                    if (enrollPlans != null && enrollPlans.size() > 0) {
                        resumed = false;
                        historyPlanLayout.setVisibility(View.VISIBLE);
                        noContentLayout.setVisibility(View.GONE);
                        showPlanChart();
                        buildPlanBeans();
                    }
                }
                if (ApiConstants.NO_DATA_CODE.equals(returnCode)) {
                    historyPlanLayout.setVisibility(View.GONE);
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each year becomes one point: label year + "年" and value getPlaned as text. Three years give
     * three labels and three values, and labels.size() is passed with the two lists.
     */
    private void showPlanChart() {
        List<String> labels = new ArrayList<>();
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < enrollPlans.size(); i++) {
            labels.add(enrollPlans.get(i).getYear() + "年");
            datas.add(enrollPlans.get(i).getPlaned() + "");
        }
        ChartUtils.initLineChart(this, lineChart, labels, datas, labels.size(), "招生人数");
    }

    /**
     * Years form the outer loop and universities the inner one, so rows are grouped by year in
     * response order. For example, two years with 3 and 2 universities give 5 rows, and rows 0–2
     * carry the first year's header text.
     */
    private void buildPlanBeans() {
        planBeans = new ArrayList<>();
        for (int i = 0; i < enrollPlans.size(); i++) {
            for (int j = 0; j < enrollPlans.get(i).getUnivList().size(); j++) {
                planBeans.add(new AdmissionsPlanBean(enrollPlans.get(i).getUnivList().get(j).getUnivName(), enrollPlans.get(i).getYear() + "年招生计划", enrollPlans.get(i).getUnivList().get(j).getUnivCode()));
                univCodes.add(enrollPlans.get(i).getUnivList().get(j).getUnivCode());
                univIds.add(enrollPlans.get(i).getUnivList().get(j).getUnivId() + "");
                years.add(enrollPlans.get(i).getYear() + "");
            }
        }

        setupPlanList();
    }

    private void setupPlanList() {
        AdmissionsPlanAdapter adapter = new AdmissionsPlanAdapter(this);
        adapter.setPlans(planBeans);
        // Both header callbacks index planBeans by adapter position, so planBeans must hold the
        // same list that was given to the adapter.
        StickyHeaderDecoration decor = new StickyHeaderDecoration() {
            @Override
            public String getHeaderName(int position) {
                return planBeans.get(position).getHeaderName();
            }
        };
        decor.setHeaderClickListener(new StickyHeaderDecoration.HeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
            }
        });
        decor.setHeaderViewCreator(new StickyHeaderDecoration.HeaderViewCreator() {
            @Override
            public View createHeaderView(int position) {
                // The header is inflated with a null parent, so the root layout params from the
                // XML are not applied.
                View header = LayoutInflater.from(AdmissionsPlanActivity.this).inflate(R.layout.item_admissions_plan_header_layout, null);
                TextView headerTextView = (TextView) header.findViewById(R.id.open_major_name_header);
                headerTextView.setText(planBeans.get(position).getHeaderName());
                return header;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        planList.addItemDecoration(decor);
        planList.setLayoutManager(layoutManager);
        planList.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdmissionsPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the parallel lists, so the year, id and code sent here all
                // belong to the tapped row.
                Bundle data = new Bundle();
                data.putString("unknown_year", years.get(position));
                data.putString("plan_univid", univIds.get(position));
                data.putString("plan_univcode", univCodes.get(position));
                navigateTo(AdmissionsSchemeActivity.class, data);
            }
        });
    }

    /**
     * univTags is cleared first so repeated calls don't duplicate tags. Tags are added in a fixed
     * order: type, level, 211, 985, then the two flags, and a flag counts only when it equals 1.
     * With is211 = 1 and is985 = 0, only "211" is added.
     */
    private void showUniversityInfo() {
        universityNameView.setText(university.getUnivName());

        univTags.clear();
        if (university.getUnivType() != null) {
            univTags.add(university.getUnivType());
        }
        if (university.getUnivLevel() != null) {
            univTags.add(university.getUnivLevel());
        }
        if (university.getIs211() == 1) {
            univTags.add("211");
        }
        if (university.getIs985() == 1) {
            univTags.add("985");
        }
        if (university.getIsdefence() == 1) {
            univTags.add("研究生院");
        }
        if (university.getIsIndependence() == 1) {
            univTags.add("独立院校");
        }
        TagLayoutUtils.addTags(this, univTags, planContentLayout);
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    private void bindViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.admissions_plan_text));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        historyPlanLayout = (LinearLayout) findViewById(R.id.ll_history_plan);
        universityNameView = (TextView) findViewById(R.id.plan_university_name);
        planList = (RecyclerView) findViewById(R.id.rv_admissions_plan);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        planContentLayout = (LinearLayout) findViewById(R.id.ll_plan_content);
        noContentLayout = (LinearLayout) findViewById(R.id.ll_no_content);
    }

    /**
     * Clicks reach this method through the binding listeners. college_guide forwards the same
     * university object under "admission_scheme", and intercept does nothing.
     */
    @OnClick({R.id.college_guide, R.id.intercept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.college_guide:
                Bundle bundle = new Bundle();
                bundle.putSerializable("admission_scheme", university);
                navigateTo(DataRecordingActivity.class, bundle);
                break;
            case R.id.intercept:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissions_plan);

        ButterKnife.bind(this);

        university = (FindUniversityResult.ListBean) getIntent().getSerializableExtra("admission_scheme");
        resumed = getIntent().getBooleanExtra("resumeFlag", false);
        bindViews();

        // Needs the views from bindViews and a non-null university, so it has to follow both steps
        // above.
        showUniversityInfo();
        loadHistoryPlans();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            historyPlanLayout.setVisibility(View.GONE);
        } else {
            historyPlanLayout.setVisibility(View.VISIBLE);
        }
    }
}
