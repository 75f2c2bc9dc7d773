/*
 * Connects AdmissionsQueryActivity's annotated fields to the views in its layout and routes taps
 * on the query button to onViewClicked. ButterKnife.bind in onCreate creates this binding, so it
 * must run after setContentView. unbind undoes the work once, clearing the fields and the listener
 * so the views are no longer held after the screen is gone.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdmissionsQueryActivity_ViewBinding implements Unbinder {
    private AdmissionsQueryActivity target;

    private View viewGradeQuery;

    public AdmissionsQueryActivity_ViewBinding(final AdmissionsQueryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.btn_grade_query, "field 'btnGradeQuery' and method 'onViewClicked'");
        target.btnGradeQuery = Utils.castView(view, R.id.btn_grade_query, "field 'btnGradeQuery'", Button.class);
        viewGradeQuery = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is
        // processed, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.resultsInquiryName = Utils
            .findRequiredViewAsType(source, R.id.results_inquiry_name, "field 'resultsInquiryName'",
                TextView.class);
        target.candidateNumber = Utils
            .findRequiredViewAsType(source, R.id.candidate_number, "field 'candidateNumber'", TextView.class);
        target.ticketNumber = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'ticketNumber'", TextView.class);
        target.inputAdmissionTicketPwd = Utils
            .findRequiredViewAsType(source, R.id.input_admission_ticket_pwd, "field 'inputAdmissionTicketPwd'", EditText.class);
    }

    @Override
    public void unbind() {
        AdmissionsQueryActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnGradeQuery = null;
        target.resultsInquiryName = null;
        target.candidateNumber = null;
        target.ticketNumber = null;
        target.inputAdmissionTicketPwd = null;

        viewGradeQuery.setOnClickListener(null);
        viewGradeQuery = null;
    }
}
