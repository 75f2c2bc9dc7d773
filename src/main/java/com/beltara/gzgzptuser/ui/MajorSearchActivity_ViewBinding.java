/*
 * Connects MajorSearchActivity's view fields to the views of its layout, and undoes that on
 * unbind. The constructor looks up each id under source, checks the view's type and stores it on
 * the target. clear_search also gets a debounced click listener that calls onViewClicked. unbind
 * nulls every field and detaches that listener, and a second call throws.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class MajorSearchActivity_ViewBinding implements Unbinder {
  private MajorSearchActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's clearSearch field has been
   * nulled.
   */
  private View viewClearSearch;

  public MajorSearchActivity_ViewBinding(final MajorSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.groupMajorSearch = Utils.findRequiredViewAsType(source, R.id.group_major_search, "field 'groupMajorSearch'", RadioGroup.class);
    target.rvOneLevel = Utils.findRequiredViewAsType(source, R.id.rv_one_level, "field 'rvOneLevel'", RecyclerView.class);
    target.rvTwoLevel = Utils.findRequiredViewAsType(source, R.id.rv_two_level, "field 'rvTwoLevel'", RecyclerView.class);
    target.rbBachelor = Utils.findRequiredViewAsType(source, R.id.rb_bachelor, "field 'rbBachelor'", RadioButton.class);
    target.rbJunior = Utils.findRequiredViewAsType(source, R.id.rb_junior, "field 'rbJunior'", RadioButton.class);
    target.searchUniversity = Utils.findRequiredViewAsType(source, R.id.search_university, "field 'searchUniversity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onViewClicked'");
    target.clearSearch = Utils.castView(view, R.id.clear_search, "field 'clearSearch'", ImageView.class);
    viewClearSearch = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llSearchMajor = Utils.findRequiredViewAsType(source, R.id.ll_search_major, "field 'llSearchMajor'", LinearLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MajorSearchActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.groupMajorSearch = null;
    target.rvOneLevel = null;
    target.rvTwoLevel = null;
    target.rbBachelor = null;
    target.rbJunior = null;
    target.searchUniversity = null;
    target.clearSearch = null;
    target.llSearchMajor = null;
    target.llNoContent = null;

    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
  }
}
