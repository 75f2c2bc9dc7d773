/*
 * Shows the first level of a major search as a list of names, with one row marked as selected. The
 * selected row is drawn in red with a triangle marker, and the others are drawn in grey.
 * setSelectedPosition moves the mark.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.MajorSearchLevelResult;

import java.util.List;

public class MajorSearchOneAdapter extends BaseQuickAdapter {
    private Activity activity;
    /**
     * This starts at 0, so the first row is marked before any selection is made.
     */
    private int selectedPosition = 0;

    public MajorSearchOneAdapter(Activity activity, int layoutResId, List<MajorSearchLevelResult> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MajorSearchLevelResult) item);
    }

    protected void convertItem(BaseViewHolder helper, MajorSearchLevelResult item) {
        int adapterPosition = helper.getAdapterPosition();
        // The name comes from the item's own majors list at the row's adapter position. That list
        // must cover every row.
        helper.setText(R.id.item_major_name , item.getMajorItems().get(adapterPosition).getMajorName());
        helper.setTextColor(R.id.item_major_name,selectedPosition ==adapterPosition?activity.getResources().getColor(R.color.color_f50004):activity.getResources().getColor(R.color.color_646464));
        helper.setVisible(R.id.red_triangle,selectedPosition ==adapterPosition);

    }
    /**
     * Redraws every row so the old mark is removed and the new one is drawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
