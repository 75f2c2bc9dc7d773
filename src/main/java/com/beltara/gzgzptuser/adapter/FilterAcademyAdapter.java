/*
 * Shows academy filter rows, each with a name and a second line of text.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.FilterAcademyModel;

import java.util.List;

public class FilterAcademyAdapter extends BaseQuickAdapter {
    private Activity activity;

    public FilterAcademyAdapter(Activity activity, int layoutResId, List<FilterAcademyModel> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (FilterAcademyModel) item);
    }

    /**
     * The texts come from the item's two lists at the row's adapter position, not from a single
     * value per item. Both lists must have an entry for every row, or get throws.
     */
    protected void convertItem(BaseViewHolder helper, FilterAcademyModel item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.filter_academy_name , item.getFilterAcademy().get(adapterPosition))
                .setText(R.id.filter_academy_other , item.getFilterAcademyOther().get(adapterPosition));

    }
}
