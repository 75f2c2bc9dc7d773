/*
 * Finds the college_guide and intercept views and gives each a DebouncingOnClickListener that
 * forwards to AdmissionsPlanActivity.onViewClicked, so rapid repeat clicks are dropped. The views
 * are kept in fields so that unbind can remove both listeners and drop the references.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdmissionsPlanActivity_ViewBinding implements Unbinder {
    private AdmissionsPlanActivity target;

    private View collegeGuideView;
    private View interceptView;

    public AdmissionsPlanActivity_ViewBinding(final AdmissionsPlanActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the source view.
        collegeGuideView = Utils.findRequiredView(source, R.id.college_guide, "method 'onViewClicked'");
        collegeGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        interceptView = Utils.findRequiredView(source, R.id.intercept, "method 'onViewClicked'");
        interceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here; clearing target first also stops later clicks from reaching
        // a stale activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        collegeGuideView.setOnClickListener(null);
        collegeGuideView = null;
        interceptView.setOnClickListener(null);
        interceptView = null;
    }
}
