/*
 * Shows the second-level entries of a major search, one text per row.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.MajorTwoLevelResult;

import java.util.List;

public class MajorSearchTwoAdapter extends BaseQuickAdapter {
    private Activity activity;
    private int selectedPosition = -1;

    public MajorSearchTwoAdapter(Activity activity, int layoutResId, List<MajorTwoLevelResult> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MajorTwoLevelResult) item);
    }

    protected void convertItem(BaseViewHolder helper, MajorTwoLevelResult item) {

        // Unlike the first-level adapter, this uses the row's own item directly, not a list
        // indexed by position.
        helper.setText(R.id.item_major_name , item.getTwoLevelData());

    }

}
