/*
 * Base class requiring each dialog fragment to report a name.
 */
package com.beltara.gzgzptuser.view;

import android.app.DialogFragment;

public abstract class GzptDialogFragment extends DialogFragment {
    public abstract String getDialogName();
}
