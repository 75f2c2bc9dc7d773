/*
 * Shows a fixed list of academy filter rows and collects one chosen value per row for the calling
 * screen. The "flag" extra picks which label and default-value arrays are loaded. A tap opens
 * either a list picker (FilterDetailsActivity) or a low–high range picker
 * (GradePrecedenceActivity). selectedPosition carries the tapped row from the click to
 * onActivityResult, which writes the shown text into filterOtherValues and the returned value into
 * selectedResults. The two buttons end the screen with result 1 and either the picks or all-empty
 * defaults under "post_back_data". Back ends it without calling setResult.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.FilterAcademyAdapter;
import com.beltara.gzgzptuser.bean.FilterAcademyModel;
import com.beltara.gzgzptuser.util.ApiConstants;
import com.beltara.gzgzptuser.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcademyFilterActivity extends BaseActivity {

    @BindView(R.id.rv_academy_filter)
    RecyclerView rvAcademyFilter;
    private FilterAcademyAdapter adapter;
    /**
     * Holds the single filterModel object, added once per label, so the row count equals
     * filterLabels.size() and every element is the same instance.
     */
    private ArrayList<FilterAcademyModel> filterModels;
    private FilterAcademyModel filterModel;
    // 筛选项名称
    private List<String> filterLabels;
    // 固定的list中其他数值
    private List<String> filterOtherValues;
    /**
     * Option lists for the rows, loaded from string arrays in initData and handed to the list
     * picker as its choices.
     */
    private List<String> destinationList;
    private List<String> subjectionList;
    private List<String> typeList;
    private List<String> educationLevelList;
    private List<String> characterList;
    private List<String> natureList;
    private List<String> batchList;
    private List<String> subjectsTypeList;
    /**
     * Request codes 0 and 1 tell the two pickers apart in onActivityResult.
     */
    private int academyRequestCode = 0;
    private int gradeRequestCode = 1;
    /**
     * Row of the last tap. It stays valid until the picker returns, because only a tap changes it.
     */
    private int selectedPosition = 0;
    private List<String> currentOptions = new ArrayList<>();
    /**
     * Eight slots, one for each case in the click switch. Each starts as an empty string and is
     * filled when a picker returns for that row.
     */
    private ArrayList<String> selectedResults = new ArrayList<>();
    /**
     * Replaced in initData by a copy of the eight empty slots. The copy is taken before any result
     * arrives, so it stays all empty and serves as the reset value.
     */
    private ArrayList<String> defaultResults = new ArrayList<>();

    /**
     * Only assigned. onActivityResult's parameter of the same name shadows it, and onViewClicked
     * passes it to setResult right after setting it to 1.
     */
    private int resultCode = 0;
    // 根据传递过来的flag判断从哪个列表进来的
    private int flagType = ApiConstants.FLAG_PLAN;
    // 跳入到两个不同页面种类的判断---->0:从一般列表进入；1.从等级列表进入
    private int activityKind = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academy_filter);
        ButterKnife.bind(this);
        // Must be read before initData, which chooses the label arrays by flagType.
        flagType = getIntent().getIntExtra("flag", 0);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.academy_filter_title));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 0;
                finish();
            }
        });
        // initData must run first, because initRecyclerView builds the adapter over filterModels.
        initData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Scrolling is turned off in the layout manager, so the RecyclerView itself never scrolls
        // vertically.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAcademyFilter.setLayoutManager(layoutManager);
        adapter = new FilterAcademyAdapter(this, R.layout.item_filter_academy, filterModels);
        rvAcademyFilter.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                // Rows 5 and 6 open the range picker (activityKind 1) on the admission-data page
                // (FLAG_PLAN_OTHER: score and rank) and the list picker elsewhere; the other rows
                // open the list picker. A position above 7 keeps the previous tap's list and kind. On a
                // first tap activityKind is still -1, which takes the range-picker branch.
                switch (position) {
                    // 学校去向
                    case 0:
                        currentOptions = destinationList;
                        activityKind = 0;
                        break;
                    // 学校隶属
                    case 1:
                        currentOptions = subjectionList;
                        activityKind = 0;
                        break;
                    // 学校类型
                    case 2:
                        currentOptions = typeList;
                        activityKind = 0;
                        break;
                    // 学校学历
                    case 3:
                        currentOptions = educationLevelList;
                        activityKind = 0;
                        break;
                    // 学校特征
                    case 4:
                        currentOptions = characterList;
                        activityKind = 0;
                        break;
                    // 录取性质
                    case 5:
                        currentOptions = natureList;
                        activityKind = flagType == ApiConstants.FLAG_PLAN_OTHER ? 1 : 0;
                        break;
                    // 录取批次
                    case 6:
                        currentOptions = batchList;
                        activityKind = flagType == ApiConstants.FLAG_PLAN_OTHER ? 1 : 0;
                        break;
                    // 科目类型
                    case 7:
                        currentOptions = subjectsTypeList;
                        activityKind = 0;
                        break;
                }
                // The list picker gets the row label as its header. The options are copied into a
                // new ArrayList because putStringArrayListExtra takes an ArrayList and
                // Arrays.asList returns a different list type.
                if (activityKind == 0) {
                    Intent filterAcademyIntent = new Intent(AcademyFilterActivity.this, FilterDetailsActivity.class);
                    filterAcademyIntent.putExtra("header", filterLabels.get(position));
                    filterAcademyIntent.putStringArrayListExtra("transfer_data", new ArrayList<>(currentOptions));
                    startActivityForResult(filterAcademyIntent, academyRequestCode);
                } else {
                    Intent gradePrecedenceIntent = new Intent(AcademyFilterActivity.this, GradePrecedenceActivity.class);
                    gradePrecedenceIntent.putExtra("grade_position", position);
                    // Only rows 5 and 6 add title, bound and hint texts: row 5 for scores, row 6
                    // for rank. Any other position sends only grade_position.
                    if (position == 5) {
                        gradePrecedenceIntent.putExtra("grade_title", "录取分数");
                        gradePrecedenceIntent.putExtra("grade_low", getResources().getString(R.string.grade_low));
                        gradePrecedenceIntent.putExtra("grade_high", getResources().getString(R.string.grade_high));
                        gradePrecedenceIntent.putExtra("grade_hint", getResources().getString(R.string.grade_hint));
                    } else {
                        if (position == 6) {
                            gradePrecedenceIntent.putExtra("grade_title", "排名位次");
                            gradePrecedenceIntent.putExtra("grade_low", getResources().getString(R.string.grade_low_other));
                            gradePrecedenceIntent.putExtra("grade_high", getResources().getString(R.string.grade_high_other));
                            gradePrecedenceIntent.putExtra("grade_hint", getResources().getString(R.string.grade_other_hint));
                        }
                    }
                    startActivityForResult(gradePrecedenceIntent, gradeRequestCode);
                }
            }
        });

    }

    private void initData() {
        filterModels = new ArrayList<>();
        filterModel = new FilterAcademyModel();
        // The slot count is fixed at eight, whatever the length of the label array.
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        defaultResults = new ArrayList<>(selectedResults);

        // FLAG_PLAN and FLAG_PLAN_OTHER use different labels but share one default-value array.
        // Any other flag uses the general arrays.
        if (ApiConstants.FLAG_PLAN == flagType) {
            filterLabels = Arrays.asList(getResources().getStringArray(R.array.academy_plan_filter));
            // Arrays.asList gives a fixed-size list. set, used in onActivityResult, works on it,
            // but add or remove would throw UnsupportedOperationException.
            filterOtherValues = Arrays.asList(getResources().getStringArray(R.array.academy_filter_plan_other));
        } else {
            if (ApiConstants.FLAG_PLAN_OTHER == flagType) {
                filterLabels = Arrays.asList(getResources().getStringArray(R.array.academy_plan_other_filter));
                filterOtherValues = Arrays.asList(getResources().getStringArray(R.array.academy_filter_plan_other));
            } else {
                filterLabels = Arrays.asList(getResources().getStringArray(R.array.academy_filter));
                filterOtherValues = Arrays.asList(getResources().getStringArray(R.array.academy_filter_other));
            }

        }
        destinationList = Arrays.asList(getResources().getStringArray(R.array.academy_destination));
        subjectionList = Arrays.asList(getResources().getStringArray(R.array.academy_subjection));
        typeList = Arrays.asList(getResources().getStringArray(R.array.academy_type));
        educationLevelList = Arrays.asList(getResources().getStringArray(R.array.education_level));
        characterList = Arrays.asList(getResources().getStringArray(R.array.academy_character));
        natureList = Arrays.asList(getResources().getStringArray(R.array.enroll_nature));
        batchList = Arrays.asList(getResources().getStringArray(R.array.enroll_batch));
        subjectsTypeList = Arrays.asList(getResources().getStringArray(R.array.subjects_type));


        // The one model holds the whole label and value lists, and the loop adds it once per
        // label.
        filterModel.setFilterAcademy(filterLabels);
        filterModel.setFilterAcademyOther(filterOtherValues);

        for (int i = 0; i < filterLabels.size(); i++) {
            filterModels.add(filterModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // List-picker result. The row shows only the text before the first comma, so a result of
        // "X,Y" shows "X". Row 0 stores position_back_position as its returned value, and the
        // other rows store the whole result string. With result code 1, data and its
        // academy_result_data extra must be non-null, or split throws.
        if (requestCode == academyRequestCode && resultCode == 1) {
            String selectedDetails = data.getStringExtra("academy_result_data");
            String[] split = selectedDetails.split(",");
            filterOtherValues.set(selectedPosition, split[0]);
            // Re-sets the value list on the shared model and puts the same model back at the
            // tapped row before the refresh below.
            filterModel.setFilterAcademyOther(filterOtherValues);
            filterModels.set(selectedPosition, filterModel);
            if (selectedPosition == 0) {
                selectedResults.set(selectedPosition, data.getStringExtra("position_back_position"));
            } else {
                selectedResults.set(selectedPosition, data.getStringExtra("academy_result_data"));
            }
        }

        // Range result. The row shows and stores "low-high", so "500" and "600" become "500-600".
        // A null bound shows up as the text "null".
        if (requestCode == gradeRequestCode && resultCode == 1) {
            String gradeDataLow = data.getStringExtra("grade_break_data_low");
            String gradeDataHigh = data.getStringExtra("grade_break_data_high");
            filterOtherValues.set(selectedPosition, gradeDataLow + "-" + gradeDataHigh);
            filterModel.setFilterAcademyOther(filterOtherValues);
            filterModels.set(selectedPosition, filterModel);
            if (selectedPosition == 0) {
                selectedResults.set(selectedPosition, data.getStringExtra("position_back_position"));
            } else {
                selectedResults.set(selectedPosition, gradeDataLow + "-" + gradeDataHigh);
            }
        }
        // Runs for every returned result, including canceled ones and unmatched codes.
        adapter.notifyDataSetChanged();
    }


    /**
     * Both buttons return result 1. set_up_end sends the current picks, and set_up_default sends
     * the eight empty strings.
     */
    @OnClick({R.id.set_up_end, R.id.set_up_default})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        resultCode = 1;
        switch (view.getId()) {
            case R.id.set_up_end:
                intent.putStringArrayListExtra("post_back_data", selectedResults);
                break;
            case R.id.set_up_default:
                intent.putStringArrayListExtra("post_back_data", defaultResults);
                break;
        }
        setResult(resultCode, intent);
        finish();
    }
}
