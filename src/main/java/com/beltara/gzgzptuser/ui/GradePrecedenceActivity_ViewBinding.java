/*
 * Looks up the five views of the range-entry screen by resource id in the given root and stores
 * them, cast to their widget types, in the activity's fields. unbind clears those fields again. No
 * listeners are attached here, because the activity handles its actions through its title bar. A
 * second unbind finds target already null and throws.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class GradePrecedenceActivity_ViewBinding implements Unbinder {
    private GradePrecedenceActivity target;

    public GradePrecedenceActivity_ViewBinding(GradePrecedenceActivity target, View source) {
        this.target = target;

        target.gradeLowShow = Utils.findRequiredViewAsType(source, R.id.grade_low_show, "field 'gradeLowShow'", TextView.class);
        target.gradeLowInput = Utils.findRequiredViewAsType(source, R.id.grade_low_input, "field 'gradeLowInput'", EditText.class);
        target.gradeHighShow = Utils.findRequiredViewAsType(source, R.id.grade_high_show, "field 'gradeHighShow'", TextView.class);
        target.gradeHighInput = Utils.findRequiredViewAsType(source, R.id.grade_high_input, "field 'gradeHighInput'", EditText.class);
        target.gradeHint = Utils.findRequiredViewAsType(source, R.id.grade_hint, "field 'gradeHint'", TextView.class);
    }

    @Override
    public void unbind() {
        GradePrecedenceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gradeLowShow = null;
        target.gradeLowInput = null;
        target.gradeHighShow = null;
        target.gradeHighInput = null;
        target.gradeHint = null;
    }
}
