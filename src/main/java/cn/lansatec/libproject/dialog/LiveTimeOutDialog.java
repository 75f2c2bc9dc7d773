/*
 * Inflates a layout into an untitled dialog and, at construction, walks the view tree once,
 * attaching a listener to each view that is already clickable and has an id. The listener reads
 * onDialogClickListener at click time, so the listener may be set after construction. Views made
 * clickable or added later get no listener.
 */
package cn.lansatec.libproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog over a layout whose clickable views (those with an id) report their id to the
 * OnDialogClickListener.
 */
public class LiveTimeOutDialog extends Dialog {
    public final View rootView;
    public OnDialogClickListener onDialogClickListener;

    public LiveTimeOutDialog(Context context, int layoutRes) {
        super(context);
        // This must come before setContentView, because Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null parent, the layout_ attributes on the layout's root view are dropped.
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(rootView);
        listen(rootView);
    }

    final void listen(View view) {
        if (view.isClickable() && view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onDialogClick(LiveTimeOutDialog.this, v.getId());
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listen(group.getChildAt(i));
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    /**
     * Shows the dialog centred (1) or at the bottom (any other value) of the screen.
     */
    public void show(int gravity) {
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show through. Touches
            // outside the dialog are then kept from dismissing it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity == 1 ? Gravity.CENTER : Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(false);
        show();
    }
}
