/*
 * Connects AcademyFilterSearchActivity to its layout, starting from a root view. It assigns the
 * RecyclerView field and sends clicks from the two search buttons to onViewClicked through
 * debouncing listeners. It keeps both button references until unbind. unbind removes the listeners
 * and clears the references, and a second call throws IllegalStateException.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AcademyFilterSearchActivity_ViewBinding implements Unbinder {
    private AcademyFilterSearchActivity target;

    private View viewSetUpEndSearch;
    private View viewSetUpDefaultSearch;

    /**
     * Each lookup throws when its id is missing from source. The quoted text names the field or
     * method bound there, for the error message.
     */
    public AcademyFilterSearchActivity_ViewBinding(final AcademyFilterSearchActivity target, View source) {
        this.target = target;

        View view;
        target.rvAcademyFilterSearch = Utils.findRequiredViewAsType(source, R.id.rv_academy_filter_search, "field 'rvAcademyFilterSearch'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.set_up_end_search, "method 'onViewClicked'");
        viewSetUpEndSearch = view;
        // DebouncingOnClickListener passes a burst of quick taps on as one call, so onViewClicked
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The default button goes to the same onViewClicked, which tells the buttons apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.set_up_default_search, "method 'onViewClicked'");
        viewSetUpDefaultSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared right after the check, so the binding can be released only once.
        AcademyFilterSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAcademyFilterSearch = null;

        // Detaches each listener before dropping its view, so the buttons no longer call into the
        // activity.
        viewSetUpEndSearch.setOnClickListener(null);
        viewSetUpEndSearch = null;
        viewSetUpDefaultSearch.setOnClickListener(null);
        viewSetUpDefaultSearch = null;
    }
}
