/*
 * Looks up rv_message as an LRecyclerView and stores it in mRecyclerView, throwing if it is
 * missing or has another type. unbind nulls it, and a second unbind throws IllegalStateException.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.beltara.gzgzptuser.R;

public class AdmissionsMessageActivity_ViewBinding implements Unbinder {
    private AdmissionsMessageActivity target;

    public AdmissionsMessageActivity_ViewBinding(AdmissionsMessageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRecyclerView'",
                LRecyclerView.class);
    }

    @Override
    public void unbind() {
        AdmissionsMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
