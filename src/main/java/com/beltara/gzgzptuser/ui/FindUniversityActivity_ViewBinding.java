/*
 * Looks up the activity's views by ID inside a source view and stores them in its annotated
 * fields. It wires the filter bar, the clear icon and the back button to onViewClicked through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks before forwarding. unbind
 * reverses this: it nulls the activity fields, detaches the three click listeners and drops its
 * own references. A second call to unbind throws IllegalStateException.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.beltara.gzgzptuser.R;

public class FindUniversityActivity_ViewBinding implements Unbinder {
  private FindUniversityActivity target;

  private View findConditionView;

  private View clearSearchView;

  private View backView;

  public FindUniversityActivity_ViewBinding(final FindUniversityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the ID is missing from the layout,
    // so every bound view must exist.
    view = Utils.findRequiredView(source, R.id.ll_find_condition, "field 'llFindCondition' and method 'onViewClicked'");
    target.llFindCondition = Utils.castView(view, R.id.ll_find_condition, "field 'llFindCondition'", LinearLayout.class);
    findConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFindUniversity = Utils.findRequiredViewAsType(source, R.id.rv_find_university, "field 'rvFindUniversity'", LRecyclerView.class);
    target.searchUniversity = Utils.findRequiredViewAsType(source, R.id.search_university, "field 'searchUniversity'", EditText.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
    target.clearSearch = Utils.castView(view, R.id.clear_search, "field 'clearSearch'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field; only its view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindUniversityActivity target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFindCondition = null;
    target.rvFindUniversity = null;
    target.searchUniversity = null;
    target.llNoContent = null;
    target.clearSearch = null;

    findConditionView.setOnClickListener(null);
    findConditionView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
