/*
 * Shows a report card as rows that each pair a subject name with its second text.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.ReportCardModel;

import java.util.List;

public class ReportCardAdapter extends BaseQuickAdapter {
    private Activity activity;

    public ReportCardAdapter(Activity activity, int layoutResId, List<ReportCardModel> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (ReportCardModel) item);
    }

    protected void convertItem(BaseViewHolder helper, ReportCardModel item) {
        // Both texts are set in one chained call on the same holder.
        helper.setText(R.id.subject_name, item.getSubjectName()).setText(R.id.subject_grade, item.getSubjectOther());
    }

}
