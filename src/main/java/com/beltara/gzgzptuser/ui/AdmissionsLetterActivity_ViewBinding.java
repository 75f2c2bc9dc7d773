/*
 * Fills and clears the six view fields of AdmissionsLetterActivity. The constructor finds each id
 * in the source view with findRequiredViewAsType, which throws if the view is missing or has
 * another type. unbind nulls the same fields.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class AdmissionsLetterActivity_ViewBinding implements Unbinder {
    private AdmissionsLetterActivity target;

    /**
     * The source view must already hold the inflated layout, or the lookups throw.
     */
    public AdmissionsLetterActivity_ViewBinding(AdmissionsLetterActivity target, View source) {
        this.target = target;

        target.universityName = Utils.findRequiredViewAsType(source, R.id.university_name, "field 'universityName'",
                TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'",
                LinearLayout.class);
        target.llResultLetter = Utils.findRequiredViewAsType(source, R.id.ll_result_letter, "field 'llResultLetter'",
                LinearLayout.class);
        target.universityLogo = Utils.findRequiredViewAsType(source, R.id.university_logo, "field 'universityLogo'",
                ImageView.class);
        target.rationLayout = Utils.findRequiredViewAsType(source, R.id.ration_layout, "field 'rationLayout'",
                TextView.class);
        target.enrnollTime = Utils.findRequiredViewAsType(source, R.id.enrnoll_time, "field 'enrnollTime'",
                TextView.class);
    }

    @Override
    public void unbind() {
        AdmissionsLetterActivity target = this.target;
        // A second unbind throws here, because the target reference is cleared on the first call
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.universityName = null;
        target.llContent = null;
        target.llResultLetter = null;
        target.universityLogo = null;
        target.rationLayout = null;
        target.enrnollTime = null;
    }
}
