/*
 * Connects AcademyFilterActivity to its layout, starting from a root view. It assigns the
 * RecyclerView field and routes clicks on the two bottom buttons to onViewClicked through
 * debouncing listeners. It keeps both buttons so unbind can detach their listeners later. unbind
 * may run once per binding.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AcademyFilterActivity_ViewBinding implements Unbinder {
    private AcademyFilterActivity target;

    private View viewSetUpEnd;
    private View viewSetUpDefault;

    /**
     * The findRequired calls throw when an id is missing from source. The description string names
     * the field or method in that error.
     */
    public AcademyFilterActivity_ViewBinding(final AcademyFilterActivity target, View source) {
        this.target = target;

        View view;
        target.rvAcademyFilter = Utils.findRequiredViewAsType(source, R.id.rv_academy_filter, "field 'rvAcademyFilter'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.set_up_end, "method 'onViewClicked'");
        viewSetUpEnd = view;
        // DebouncingOnClickListener turns rapid repeated taps into a single onViewClicked call, so
        // the activity sees one finish request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_up_default, "method 'onViewClicked'");
        viewSetUpDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any other work, so a
        // second unbind call fails the null check and throws.
        AcademyFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAcademyFilter = null;

        // Detaches each listener, then drops the view reference, so the binding keeps neither the
        // views nor the activity.
        viewSetUpEnd.setOnClickListener(null);
        viewSetUpEnd = null;
        viewSetUpDefault.setOnClickListener(null);
        viewSetUpDefault = null;
    }
}
