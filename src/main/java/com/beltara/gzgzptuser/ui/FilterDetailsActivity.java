/*
 * Builds one option model per string in transfer_data and lists them. Each tap hands the position
 * to the adapter, which toggles it and returns the current picks. The title bar's confirm button
 * turns those picks into the result; Back finishes without setting one.
 */
package com.beltara.gzgzptuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.FilterDetailsAdapter;
import com.beltara.gzgzptuser.bean.FilterDetailsModel;
import com.beltara.gzgzptuser.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks options of one filter ("header") from "transfer_data"; the first option (all) excludes the
 * others. Confirming returns result 1 with the picked options ("academy_result_data") and their
 * positions ("position_back_position"), comma-joined; with nothing picked, the first option.
 */
public class FilterDetailsActivity extends BaseActivity {
    private final List<FilterDetailsModel> options = new ArrayList<>();
    /**
     * Each tap replaces this list with the one the adapter returns, so it reflects the last tap.
     */
    private List<Integer> picked = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_details);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getIntent().getStringExtra("header"));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText(getString(R.string.determine_text));
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicks();
            }
        });
        ArrayList<String> data = getIntent().getStringArrayListExtra("transfer_data");
        // A missing extra gives an empty list rather than a crash.
        for (String option : data == null ? new ArrayList<String>() : data) {
            FilterDetailsModel model = new FilterDetailsModel();
            model.setFilterData(option);
            options.add(model);
        }
        RecyclerView list = findViewById(R.id.rv_filter_details);
        list.setLayoutManager(new LinearLayoutManager(this));
        FilterDetailsAdapter adapter = new FilterDetailsAdapter(this, R.layout.item_filter_details, options);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                picked = ((FilterDetailsAdapter) adapter).toggleSelection(position);
            }
        });
        list.setAdapter(adapter);
    }

    private void returnPicks() {
        // Copied and sorted so that both extras follow list order, not tap order: picks made as 3
        // then 1 return "1,3" and the matching names in that order.
        List<Integer> positions = new ArrayList<>(picked);
        Collections.sort(positions);
        // With nothing picked, position 0, the first option, is used. With no options at all, both
        // extras are empty strings.
        if (positions.isEmpty() && !options.isEmpty()) {
            positions.add(0);
        }
        List<String> names = new ArrayList<>();
        for (int position : positions) {
            names.add(options.get(position).getFilterData());
        }
        Intent result = new Intent();
        result.putExtra("academy_result_data", TextUtils.join(",", names));
        result.putExtra("position_back_position", TextUtils.join(",", positions));
        // The caller must test for result code 1, not RESULT_OK, to read the picks.
        setResult(1, result);
        finish();
    }
}
