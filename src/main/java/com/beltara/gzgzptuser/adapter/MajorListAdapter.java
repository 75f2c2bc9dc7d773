/*
 * Shows a table of majors. Row 0 is a header with fixed column titles, and two of those titles are
 * drawn in grey. Every later row shows a major's name and code plus two "查看" cells. Taps on those
 * two cells are registered so the base adapter can report them as child clicks.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.MajorListResult;

import java.util.List;

public class MajorListAdapter extends BaseQuickAdapter {
    private Activity activity;

    public MajorListAdapter(Activity activity, int layoutResId, List<MajorListResult> data) {
        super(layoutResId, data);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MajorListResult) item);
    }

    protected void convertItem(BaseViewHolder helper, MajorListResult item) {
        int adapterPosition = helper.getAdapterPosition();
        // Row 0 is always the header, whatever item sits at that position, so the majors are
        // shifted down by one row.
        if (adapterPosition == 0){
            helper.setText(R.id.major_name , "专业名称")
                    .setText(R.id.major_code , "专业代码")
                    .setText(R.id.have_school , "开设院校")
                    .setText(R.id.major_home , "专业主页");
            helper.setTextColor(R.id.have_school,activity.getResources().getColor(R.color.color_999999))
                    .setTextColor(R.id.major_home,activity.getResources().getColor(R.color.color_999999));

        }else{
            // The pre-decrement maps row n to major n - 1, and the next line reuses that lowered
            // index. For example, row 3 shows getMajorItems().get(2).
            helper.setText(R.id.major_name , item.getMajorItems().get(--adapterPosition).getMajorName())
                    .setText(R.id.major_code , item.getMajorItems().get(adapterPosition).getMajorId())
                    .setText(R.id.have_school , "查看")
                    .setText(R.id.major_home , "查看");
            //添加点击事件
            helper.addOnClickListener(R.id.have_school)
                    .addOnClickListener(R.id.major_home);

        }


    }

}
