/*
 * Shows one year of enrollment history per row. Each row takes the DataRecordingResult at its
 * position and reads that item's own history list at the same position. Numeric major-type and
 * batch ids are turned into display text by finding the id's index in a parallel id array and
 * reading the resource string array at that index. High scores and ranks are parsed and truncated
 * to whole numbers. Low scores are shown as returned. The last row shows a bottom view in place of
 * the interval spacer.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.DataRecordingResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataRecordAdapter extends BaseQuickAdapter{
    private List records = new ArrayList();
    private Activity activity;
    private final List<String> subjectsTypeNow;
    private final List<String> dataRecordNow;
    private final List<String> subjectsTypeBefore;
    private final List<String> enrollBatch;
    private String year;
    private String currentYear = "2018";
    /**
     * These are overwritten on every bind, so they only ever refer to the views of the row bound
     * most recently.
     */
    private TextView recordHighGradeView, recordHighRankView, recordLowGradeView, recordLowRankView;

    /**
     * Each id array is read by index against a resource array. majorTypeIds pairs with
     * subjects_type_before and batchIds with enroll_batch. Each resource array must list its texts
     * in the same order and be at least as long, or get throws.
     */
    private String[] majorTypeIds = {"-1","1","2","3","4","5","6","7"};
    private String[] typeIds = {"-1","0","1","4","5","8","9"};
    private String[] batchIds = {"-1","1","2","3","4","5","6","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22"};
    private String[] sortIds = {"1","2","3","4","5","6","7","8","a","b","h"};
    private List<String> typeIdList = new ArrayList<String>() ;
    private List<String> sortIdList = new ArrayList<String>() ;
    private List<String> majorTypeIdList = new ArrayList<String>() ;
    private List<String> batchIdList = new ArrayList<String>() ;

    public DataRecordAdapter(Activity activity, int layoutResId, List<DataRecordingResult> data) {
        super(layoutResId, data);
        this.activity = activity;
        // Kept only for its size, which decides which row counts as the last one when the
        // visibility is chosen below.
        this.records = data;
        subjectsTypeNow = Arrays.asList(activity.getResources().getStringArray(R.array.subjects_type_now));
        dataRecordNow = Arrays.asList(activity.getResources().getStringArray(R.array.data_record_now));
        subjectsTypeBefore = Arrays.asList(activity.getResources().getStringArray(R.array.subjects_type_before));
        enrollBatch = Arrays.asList(activity.getResources().getStringArray(R.array.enroll_batch));
        typeIdList = Arrays.asList(typeIds);
        sortIdList = Arrays.asList(sortIds);
        majorTypeIdList = Arrays.asList(majorTypeIds);
        batchIdList = Arrays.asList(batchIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertRecord(helper, (DataRecordingResult) item);
    }

    protected void convertRecord(BaseViewHolder helper, DataRecordingResult bean) {
        int adapterPosition = helper.getAdapterPosition();
        List<DataRecordingResult.EnrollHistoryListBean> enrollHistoryList = bean.getEnrollHistoryList();
        // The row's data comes from the item's own history list at the adapter position. That list
        // must therefore have at least as many entries as there are rows.
        DataRecordingResult.EnrollHistoryListBean dataListBean = enrollHistoryList.get(adapterPosition);

        year = "" + dataListBean.getYear();
        // The ids are turned into strings so they can be matched against the string id tables. For
        // example, batch id 10 becomes "10", which sits at index 9 in batchIds, so enroll_batch[9]
        // is shown.
        String majorTypeId = "" + dataListBean.getMajorTypeId();
        String batchId = "" + dataListBean.getBatchId();
        // An id missing from its table shows "-". For example, batch id 7 is not listed in
        // batchIds.
        String subjectsTypeNowText = majorTypeIdList.contains(majorTypeId)? subjectsTypeBefore.get(majorTypeIdList.indexOf(majorTypeId)):"-";
        String enrollBatchText = batchIdList.contains(batchId)? enrollBatch.get(batchIdList.indexOf(batchId)):"-";

        // The header line joins the year, a fixed label and the subject type. Only the
        // parallel-volunteer count comes from the data; the other two volunteer counts are fixed
        // at 0.
        helper.setText(R.id.record_major_code, dataListBean.getYear() + "年录取人数" + "(" + subjectsTypeNowText + ")")
                .setText(R.id.record_major_other, enrollBatchText + "(" + dataListBean.getEnrolled() + "人)")
                .setText(R.id.recode_volunteer_one, "平行志愿人数:" + "\t" +dataListBean.getEnrolled())
                .setText(R.id.recode_volunteer_two, "征求志愿人数:" + "\t" +"0")
                .setText(R.id.recode_volunteer_three, "服从志愿人数:" + "\t" +"0");

        recordHighGradeView = helper.getView(R.id.record_high_grade);
        if (dataListBean.getScoreHigh() != null){
            // Parses the value's string form as a double and casts it to int, which truncates:
            // "598.5" shows 598. Text that is not a number throws NumberFormatException. When the
            // value is null the view is not touched.
            int scoreHigh = (int)Double.parseDouble(dataListBean.getScoreHigh().toString());
            // Html.fromHtml renders the number inside a red font tag, while the label stays in the
            // view's own colour.
            recordHighGradeView.setText(Html.fromHtml("最高分:" + "\t" + "<font color='#ea0005'>" + scoreHigh + "</font>"));
        }
        recordHighRankView = helper.getView(R.id.record_high_rank);
        if (dataListBean.getRankScoreHigh() != null){
            int rankScoreHigh = (int)Double.parseDouble(dataListBean.getRankScoreHigh().toString());
            recordHighRankView.setText(Html.fromHtml("名次:" + "\t" + "<font color='#ea0005'>" + rankScoreHigh + "</font>"));
        }
        recordLowGradeView =helper.getView(R.id.record_low_grade);
        // Unlike the high values, the low score and rank are put into the markup exactly as
        // returned, without parsing or truncation.
        recordLowGradeView.setText(Html.fromHtml("最低分:" + "\t" + "<font color='#ea0005'>" + dataListBean.getScoreLow() + "</font>"));
        recordLowRankView =helper.getView(R.id.record_low_rank);
        recordLowRankView.setText(Html.fromHtml("名次:" + "\t" + "<font color='#ea0005'>" + dataListBean.getRankScoreLow() + "</font>"));
        // Both branches set both views, so a recycled row never keeps the other row's state. With
        // 3 records, position 2 shows record_bottom, and positions 0 and 1 show record_interval.
        if (adapterPosition == records.size() - 1){
            helper.setVisible(R.id.record_interval,false)
                    .setVisible(R.id.record_bottom,true);
        }else{
            helper.setVisible(R.id.record_interval,true)
                    .setVisible(R.id.record_bottom,false);
        }

    }
}
