/*
 * Binds a sectioned list of admission schemes to rows. The base section adapter sends header
 * entries to convertHead and the other entries to convert. Both cast the entry to
 * AdmissionSchemeResult and hand it to the matching helper. Headers show their header text. Items
 * show five fields of the wrapped scheme and may show a divider line.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.AdmissionSchemeResult;

import java.util.List;

public class AdmissionSchemeAdapter extends BaseSectionQuickAdapter {


    /**
     * Holds the adapter positions that get a divider. It is matched with contains against a boxed
     * int, so it must hold Integer values. For example, [3, 7] puts a divider under the rows at
     * positions 3 and 7.
     */
    private List linePositions;

    public AdmissionSchemeAdapter(int layoutResId, int sectionHeadResId, List<AdmissionSchemeResult> data,Context mContext, List<Integer> linePositions) {
        super(layoutResId, sectionHeadResId, data);
        this.linePositions = linePositions;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertSectionHeader(helper, (AdmissionSchemeResult) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (AdmissionSchemeResult) item);
    }

    protected void convertSectionHeader(final BaseViewHolder sectionHolder, final AdmissionSchemeResult section) {
        sectionHolder.setText(R.id.admission_title, section.header);
    }

    /**
     * Adapter positions count header rows as well as item rows. The values in linePositions must
     * be counted the same way.
     */
    protected void convertItem(final BaseViewHolder itemHolder, final AdmissionSchemeResult item) {
        int adapterPosition = itemHolder.getAdapterPosition();
        AdmissionSchemeResult.AdmissionScheme admissionScheme = item.t;
        // The item's payload t fills the views: getFive goes into the major code view behind a
        // fixed label, and getOne to getFour go into the major, plan count, system and tuition
        // views.
        itemHolder.setText(R.id.scheme_major, admissionScheme.getOne())
                .setText(R.id.scheme_major_code, "专业代号:"+admissionScheme.getFive())
                .setText(R.id.scheme_plan_num, admissionScheme.getTwo())
                .setText(R.id.scheme_system, admissionScheme.getThree())
                .setText(R.id.scheme_tuition, admissionScheme.getFour());
        // The divider is only switched on in this method; nothing here sets it back to hidden.
        if (linePositions.contains(adapterPosition)){
            itemHolder.setVisible(R.id.line_admission,true);
        }
    }

}
