/*
 * Connects AdmissionsSchemeActivity's list, empty-state and data-area fields to the views in its
 * layout, and fails at once if any of the three ids is absent. This screen binds no click
 * handlers, so unbind only clears the three fields. A second call to unbind throws, because target
 * is already null.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdmissionsSchemeActivity_ViewBinding implements Unbinder {
    private AdmissionsSchemeActivity target;

    public AdmissionsSchemeActivity_ViewBinding(AdmissionsSchemeActivity target, View source) {
        this.target = target;

        target.rvSchemeDetails = Utils.findRequiredViewAsType(source, R.id.rv_scheme_details, "field 'rvSchemeDetails'", RecyclerView.class);
        target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
        target.llHaveData = Utils.findRequiredViewAsType(source, R.id.ll_have_data, "field 'llHaveData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdmissionsSchemeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvSchemeDetails = null;
        target.llNoContent = null;
        target.llHaveData = null;

    }
}
