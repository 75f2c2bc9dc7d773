/*
 * Shows one row per historical admissions plan, titled with the plan's year followed by a fixed
 * label.
 */
package com.beltara.gzgzptuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.HistoricalAdmissionsPlanResult;

import java.util.List;

public class HistoricalPlanAdapter extends BaseQuickAdapter {

    /**
     * Passes 0 as the layout id. Because the constructor is protected, only subclasses or code in
     * the same package can create this adapter.
     */
    protected HistoricalPlanAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        convertItem(helper, (HistoricalAdmissionsPlanResult) item);
    }

    protected void convertItem(BaseViewHolder helper, HistoricalAdmissionsPlanResult item) {
        int adapterPosition = helper.getAdapterPosition();
        List<HistoricalAdmissionsPlanResult.ZsEnrollPlanListBean> zsEnrollPlanList = item.getZsEnrollPlanList();
        // Reads the item's own plan list at the row's adapter position. That list must have an
        // entry for every row.
        HistoricalAdmissionsPlanResult.ZsEnrollPlanListBean planListBean = zsEnrollPlanList.get(adapterPosition);
        helper.setText(R.id.filter_academy_name , planListBean.getYear() + "年招生计划");

    }

}
