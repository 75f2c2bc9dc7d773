/*
 * Shows a report card from a ResultsInquiryResult passed in the intent under score_inquiry. When
 * that result has no enroll score, the report layout is hidden, the no-result layout is shown, and
 * nothing else is set up. Otherwise the current year is read from the device clock, ten label and
 * value rows are built, and the header text views are filled. buildReportModels must run before
 * initViews because the adapter is given reportModels when it is created. The rows sit in a
 * RecyclerView whose layout manager refuses vertical scrolling.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.adapter.ReportCardAdapter;
import com.beltara.gzgzptuser.bean.ReportCardModel;
import com.beltara.gzgzptuser.bean.ResultsInquiryResult;
import com.beltara.gzgzptuser.util.DividerDecoration;
import com.beltara.gzgzptuser.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReportCardActivity extends BaseActivity {

    @BindView(R.id.rv_report_card)
    RecyclerView rvReportCard;
    @BindView(R.id.report_card_name)
    TextView reportCardName;
    @BindView(R.id.report_card_candidate_number)
    TextView reportCardCandidateNumber;
    @BindView(R.id.report_card_voucher_number)
    TextView reportCardVoucherNumber;
    @BindView(R.id.report_card_exam_number)
    TextView reportCardExamNumber;
    @BindView(R.id.report_card_title_time)
    TextView reportCardTitleTime;
    @BindView(R.id.report_card_grade)
    TextView reportCardGrade;
    @BindView(R.id.report_card_publish_time)
    TextView reportCardPublishTime;
    @BindView(R.id.ll_reoprt_card)
    LinearLayout llReoprtCard;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;

    /**
     * Null until buildReportModels runs, which only happens on the branch that has an enroll
     * score.
     */
    private List<ReportCardModel> reportModels;
    private ReportCardAdapter reportAdapter;
    private ResultsInquiryResult inquiryResult;

    /**
     * Year text taken from the device clock and used in three header strings.
     */
    private String currentYear;
    /**
     * subjectNames is later replaced by a fixed-size list from the report_card array, while
     * subjectScores is appended to and so must start empty.
     */
    private List<String> subjectNames = new ArrayList<>();
    private List<String> subjectScores = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        ButterKnife.bind(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.report_card_text));
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reads the serialized result stored under the score_inquiry key; everything shown below
        // derives from it.
        inquiryResult = (ResultsInquiryResult) getIntent().getSerializableExtra("score_inquiry");

        if (inquiryResult.getEnrollScore() == null) {
            llReoprtCard.setVisibility(View.GONE);
            llNoResult.setVisibility(View.VISIBLE);
        } else {
            // The yyyy pattern formats only the year, using the default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            currentYear = formatter.format(new Date());
            buildReportModels();
            initViews();
        }
    }

    private void initViews() {
        // Each header line joins the year with string resources; the grade line places the year
        // between two of them.
        reportCardTitleTime.setText(currentYear + getResources().getString(R.string.report_card_title_time));
        reportCardGrade.setText(getResources().getString(R.string.enter_into_text) + currentYear + getResources().getString(R.string.report_card_notice));
        reportCardPublishTime.setText(currentYear + getResources().getString(R.string.report_card_publish_time));
        reportCardName.setText(inquiryResult.getEnrollScore().getXm());
        reportCardCandidateNumber.setText(inquiryResult.getEnrollScore().getKsh());
        reportCardVoucherNumber.setText(inquiryResult.getEnrollScore().getBmh());
        reportCardExamNumber.setText(inquiryResult.getEnrollScore().getZkzh());
        // Returning false from canScrollVertically stops the list from scrolling on its own.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvReportCard.setLayoutManager(llm);
        rvReportCard.setFocusable(false);
        reportAdapter = new ReportCardAdapter(this, R.layout.item_report_card, reportModels);
        rvReportCard.addItemDecoration(new DividerDecoration(this, 2, getResources().getColor(R.color.color_aaaaaa)));
        rvReportCard.setAdapter(reportAdapter);
    }

    private void buildReportModels() {
        reportModels = new ArrayList<>();

        // Labels are paired with scores by index, so the report_card array order must match the
        // order of the ten scores added below.
        subjectNames = Arrays.asList(getResources().getStringArray(R.array.report_card));

        subjectScores.add(inquiryResult.getEnrollScore().getKldm());
        subjectScores.add(inquiryResult.getEnrollScore().getWyyzdm());
        subjectScores.add(inquiryResult.getEnrollScore().getYw());
        subjectScores.add(inquiryResult.getEnrollScore().getSx());
        subjectScores.add(inquiryResult.getEnrollScore().getWy());
        subjectScores.add(inquiryResult.getEnrollScore().getZh());
        subjectScores.add(inquiryResult.getEnrollScore().getZf());
        // Concatenating with an empty string turns getZcjf's value into its string form for the
        // list.
        subjectScores.add(inquiryResult.getEnrollScore().getZcjf() + "");
        subjectScores.add(inquiryResult.getEnrollScore().getHjzf());
        subjectScores.add(inquiryResult.getEnrollScore().getPxwc());

        // The bound of 10 matches the ten scores added above; the labels array needs at least ten
        // entries or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            ReportCardModel reportCardModel = new ReportCardModel();
            reportCardModel.setSubjectName(subjectNames.get(i));
            reportCardModel.setSubjectOther(subjectScores.get(i));
            reportModels.add(reportCardModel);
        }
    }
}
