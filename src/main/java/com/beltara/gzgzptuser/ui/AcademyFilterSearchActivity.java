/*
 * Shows search filter rows whose labels come from the search_academy_filter array. The defaults
 * shown are "全国" for row 0, "全部" for rows 1 and 2, and blank for the rest. Rows 0–2 open
 * FilterDetailsActivity with an option list, row 4 opens NoFilterActivity, and row 3 starts
 * nothing. selectedPosition links each tap to onActivityResult, which updates the shown value and
 * selectedResults; a NoFilterActivity result also writes its type index into the last slot. The
 * buttons finish with result 1 and either the picks or six empty strings under "post_back_data".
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
import com.beltara.gzgzptuser.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcademyFilterSearchActivity extends BaseActivity {
    @BindView(R.id.rv_academy_filter_search)
    RecyclerView rvAcademyFilterSearch;
    /**
     * Row labels. Their count sets the number of rows and the length of filterOtherValues.
     */
    private List<String> searchOptions;
    private List<String> destinationList;
    private List<String> typeList;
    private List<String> moldList;
    private int academyRequestCode = 0;
    private int noFilterRequestCode = 1;
    private List<String> currentOptions;
    private FilterAcademyAdapter adapter;
    private ArrayList<FilterAcademyModel> filterModels;
    private FilterAcademyModel filterModel;
    /**
     * A growable list, filled in initData with one default text per label. set in onActivityResult
     * changes the text a row shows.
     */
    private List<String> filterOtherValues = new ArrayList<>();
    /**
     * Six slots that start empty. The last one, index 5, receives the index of the type chosen in
     * NoFilterActivity.
     */
    private ArrayList<String> selectedResults = new ArrayList<>();
    private ArrayList<String> defaultResults = new ArrayList<>();
    /**
     * Set on each tap for rows 0–4. It decides whether the list picker opens after the switch.
     */
    private boolean needsDetail = false;
    private int selectedPosition = 0;
    private int resultCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty, so row 4 tapped before any of rows 0–2 sends an empty option list.
        currentOptions = new ArrayList<>();
        setContentView(R.layout.activity_academy_filter_search);
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.academy_filter_title));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 0;
                finish();
            }
        });
        initData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAcademyFilterSearch.setLayoutManager(layoutManager);
        adapter = new FilterAcademyAdapter(this, R.layout.item_filter_academy, filterModels);
        rvAcademyFilterSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                // A position above 4 keeps needsDetail and currentOptions from the previous tap.
                // If that tap was on rows 0–2, the list picker opens again with those options and
                // this row's label.
                switch (position) {
                    case 0:
                        currentOptions = destinationList;
                        needsDetail = true;
                        break;
                    case 1:
                        currentOptions = typeList;
                        needsDetail = true;
                        break;
                    case 2:
                        currentOptions = moldList;
                        needsDetail = true;
                        break;
                    case 3:
                        needsDetail = false;
                        break;
                    case 4:
                        needsDetail = false;
                        Intent noFilterIntent = new Intent(AcademyFilterSearchActivity.this, NoFilterActivity.class);
                        noFilterIntent.putExtra("header", searchOptions.get(position));
                        // Sends whatever currentOptions holds, which is the list of the last row
                        // 0–2 tapped, or an empty list.
                        noFilterIntent.putStringArrayListExtra("transfer_data", new ArrayList<>(currentOptions));
                        startActivityForResult(noFilterIntent, noFilterRequestCode);
                        break;
                    default:
                        break;
                }
                // Shared launch path for rows 0–2. The options are copied into a new ArrayList to
                // fit putStringArrayListExtra.
                if (needsDetail) {
                    Intent detailsIntent = new Intent(AcademyFilterSearchActivity.this, FilterDetailsActivity.class);
                    detailsIntent.putExtra("header", searchOptions.get(position));
                    detailsIntent.putStringArrayListExtra("transfer_data", new ArrayList<>(currentOptions));
                    startActivityForResult(detailsIntent, academyRequestCode);
                }
            }
        });
    }


    private void initData() {
        filterModels = new ArrayList<>();
        filterModel = new FilterAcademyModel();
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        selectedResults.add("");
        defaultResults = new ArrayList<>(selectedResults);
        searchOptions = Arrays.asList(getResources().getStringArray(R.array.search_academy_filter));
        // Index 0 gets "全国", indexes 1 and 2 get "全部", and every later index gets an empty string.
        for (int i = 0; i < searchOptions.size(); i++) {
            if (i == 0) {
                filterOtherValues.add("全国");
            } else {
                if (i == 1 || i == 2) {
                    filterOtherValues.add("全部");
                } else {
                    filterOtherValues.add("");
                }
            }

        }
        destinationList = Arrays.asList(getResources().getStringArray(R.array.academy_destination));
        typeList = Arrays.asList(getResources().getStringArray(R.array.academy_type));
        moldList = Arrays.asList(getResources().getStringArray(R.array.search_academy_mold));

        filterModel.setFilterAcademy(searchOptions);
        filterModel.setFilterAcademyOther(filterOtherValues);

        // Adds the single model once per label, so every row refers to the same object.
        for (int i = 0; i < searchOptions.size(); i++) {
            filterModels.add(filterModel);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // List-picker result. The row shows the text before the first comma, row 0 stores
        // position_back_position, and other rows store the whole result. The refresh happens only
        // inside this branch.
        if (requestCode == academyRequestCode && resultCode == 1) {
            String selectedDetails = data.getStringExtra("academy_result_data");
            String[] split = selectedDetails.split(",");
            filterOtherValues.set(selectedPosition, split[0]);
            filterModel.setFilterAcademyOther(filterOtherValues);
            filterModels.set(selectedPosition, filterModel);
            if (selectedPosition == 0) {
                selectedResults.set(selectedPosition, data.getStringExtra("position_back_position"));
            } else {
                selectedResults.set(selectedPosition, data.getStringExtra("academy_result_data"));
            }
            adapter.notifyDataSetChanged();
        }

        // NoFilterActivity result. filter_search_position must be a number, or parseInt throws
        // NumberFormatException. The value picks filter_one_text for 0, filter_two_text for 1, and
        // filter_three_text for any other number, with filter_search added in parentheses. For
        // example, 1 and "X" show filter_two_text followed by "(X)".
        if (requestCode == noFilterRequestCode && resultCode == 1) {
            String itemPosition = data.getStringExtra("filter_search_position");
            int value = Integer.parseInt(itemPosition);
            if (value == 0) {
                filterOtherValues.set(selectedPosition, getResources().getString(R.string.filter_one_text) + "(" + data.getStringExtra("filter_search") + ")");
            } else {
                if (value == 1) {
                    filterOtherValues.set(selectedPosition, getResources().getString(R.string.filter_two_text) + "(" + data.getStringExtra("filter_search") + ")");
                } else {
                    filterOtherValues.set(selectedPosition, getResources().getString(R.string.filter_three_text) + "(" + data.getStringExtra("filter_search") + ")");
                }
            }
            filterModel.setFilterAcademyOther(filterOtherValues);
            filterModels.set(selectedPosition, filterModel);
            // Writes the search text at selectedPosition, which is 4 on this path, and the type
            // index as text, such as "1", into the last slot, index 5.
            selectedResults.set(selectedPosition, data.getStringExtra("filter_search"));
            selectedResults.set(selectedResults.size() - 1, value + "");
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Both buttons return result 1. The end button sends the current picks, and the default button
     * sends the six empty strings captured in initData.
     */
    @OnClick({R.id.set_up_end_search, R.id.set_up_default_search})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        resultCode = 1;
        switch (view.getId()) {
            case R.id.set_up_end_search:
                intent.putStringArrayListExtra("post_back_data", selectedResults);
                break;
            case R.id.set_up_default_search:
                intent.putStringArrayListExtra("post_back_data", defaultResults);
                break;
        }
        setResult(resultCode, intent);
        finish();
    }
}
