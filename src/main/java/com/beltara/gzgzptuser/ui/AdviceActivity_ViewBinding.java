/*
 * Connects AdviceActivity's seven annotated fields to their views and routes taps on both the
 * submit and clear buttons to the single onViewClicked, which tells them apart by view id.
 * ButterKnife.bind in onCreate creates this binding after setContentView. unbind undoes it once,
 * nulling the fields and removing both listeners.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    private View viewAdviceClear;
    private View viewAdviceSubmit;

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;

        // The variable view is reused for each button, and each button is also kept in its own
        // field so unbind can remove that button's listener.
        View view;
        target.inputHeadline = Utils.findRequiredViewAsType(source, R.id.input_headline, "field 'inputHeadline'", EditText.class);
        target.inputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'inputContent'", EditText.class);
        target.inputContentNum = Utils.findRequiredViewAsType(source, R.id.input_content_num, "field 'inputContentNum'", TextView.class);
        target.inputEMail = Utils.findRequiredViewAsType(source, R.id.input_e_mail, "field 'inputEMail'", EditText.class);
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
        target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
        target.timeShow = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'timeShow'", TextView.class);
        // The buttons are looked up with findRequiredView alone, since no field holds them; the
        // quoted text names the method that needs them if the id is absent.
        view = Utils.findRequiredView(source, R.id.advice_submit, "method 'onViewClicked'");
        viewAdviceSubmit = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is
        // processed, so a quick double tap on submit calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.advice_clear, "method 'onViewClicked'");
        viewAdviceClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.inputHeadline = null;
        target.inputContent = null;
        target.inputContentNum = null;
        target.inputEMail = null;
        target.inputPhone = null;
        target.inputName = null;
        target.timeShow = null;

        // Both listeners are removed so the buttons no longer reach the activity through target.
        viewAdviceSubmit.setOnClickListener(null);
        viewAdviceSubmit = null;
        viewAdviceClear.setOnClickListener(null);
        viewAdviceClear = null;
    }
}
