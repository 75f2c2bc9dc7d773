/*
 * Connects an AdmissionsPlanAdapter.Holder to its two TextViews. The constructor looks up each
 * required view by id in the row view and assigns it to the holder's field. unbind clears those
 * fields again.
 */
package com.beltara.gzgzptuser.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdmissionsPlanAdapter$Holder_ViewBinding implements Unbinder {
  private AdmissionsPlanAdapter.Holder target;

  @UiThread
  public AdmissionsPlanAdapter$Holder_ViewBinding(AdmissionsPlanAdapter.Holder target,
      View source) {
    this.target = target;

    target.openAdmissionsName = Utils.findRequiredViewAsType(source, R.id.open_admissions_name, "field 'openAdmissionsName'", TextView.class);
    target.openAdmissionsCode = Utils.findRequiredViewAsType(source, R.id.open_admissions_code, "field 'openAdmissionsCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AdmissionsPlanAdapter.Holder target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openAdmissionsName = null;
    target.openAdmissionsCode = null;
  }
}
