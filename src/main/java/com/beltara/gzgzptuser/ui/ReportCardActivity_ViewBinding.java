/*
 * Assigns ReportCardActivity's ten annotated view fields from a layout root. Each lookup fails
 * with an error naming the field if the id is missing or the view has another type. No click
 * listeners are attached, so unbind only needs to null the fields and the stored target. A second
 * unbind throws IllegalStateException.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class ReportCardActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; null after unbind.
   */
  private ReportCardActivity target;

  public ReportCardActivity_ViewBinding(ReportCardActivity target, View source) {
    this.target = target;

    target.rvReportCard = Utils.findRequiredViewAsType(source, R.id.rv_report_card, "field 'rvReportCard'", RecyclerView.class);
    target.reportCardName = Utils.findRequiredViewAsType(source, R.id.report_card_name, "field 'reportCardName'", TextView.class);
    target.reportCardCandidateNumber = Utils.findRequiredViewAsType(source, R.id.report_card_candidate_number, "field 'reportCardCandidateNumber'", TextView.class);
    target.reportCardVoucherNumber = Utils.findRequiredViewAsType(source, R.id.report_card_voucher_number, "field 'reportCardVoucherNumber'", TextView.class);
    target.reportCardExamNumber = Utils.findRequiredViewAsType(source, R.id.report_card_exam_number, "field 'reportCardExamNumber'", TextView.class);
    target.reportCardTitleTime = Utils.findRequiredViewAsType(source, R.id.report_card_title_time, "field 'reportCardTitleTime'", TextView.class);
    target.reportCardGrade = Utils.findRequiredViewAsType(source, R.id.report_card_grade, "field 'reportCardGrade'", TextView.class);
    target.reportCardPublishTime = Utils.findRequiredViewAsType(source, R.id.report_card_publish_time, "field 'reportCardPublishTime'", TextView.class);
    // The report container and the no-result container are both bound because onCreate shows one
    // and hides the other.
    target.llReoprtCard = Utils.findRequiredViewAsType(source, R.id.ll_reoprt_card, "field 'llReoprtCard'", LinearLayout.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llNoResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.rvReportCard = null;
    target.reportCardName = null;
    target.reportCardCandidateNumber = null;
    target.reportCardVoucherNumber = null;
    target.reportCardExamNumber = null;
    target.reportCardTitleTime = null;
    target.reportCardGrade = null;
    target.reportCardPublishTime = null;
    target.llReoprtCard = null;
    target.llNoResult = null;
  }
}
