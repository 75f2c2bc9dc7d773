package com.beltara.gzgzptuser.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;

public class CustomDialog extends GzptDialogFragment {

    private Button leftButton;

    private Button rightButton;

    private View.OnClickListener leftListener;

    private View.OnClickListener rightListener;

    private DialogInterface.OnCancelListener cancelListener;

    private DialogInterface.OnDismissListener dismissListener;

    private DialogInterface.OnShowListener showListener;

    /**
     * Listeners live in fields, not in the arguments Bundle, so a dialog recreated by the system
     * keeps its texts but loses its callbacks. Create it through Builder.
     */
    @SuppressLint("ValidFragment")
    public CustomDialog() {
    }

    @Override
    public String getDialogName() {
        return "CustomDialog";
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_custom, container, false);

        Bundle arguments = getArguments();
        // Without arguments, the layout is returned as inflated and no button gets a click
        // handler.
        if (arguments == null) {
            return rootView;
        }

        // 标题
        CharSequence charTitle = arguments.getCharSequence("c_title");
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_cdialog_title);
        if (TextUtils.isEmpty(charTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(charTitle);
        }

        // 内容
        CharSequence content = arguments.getCharSequence("c_message");
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_cdialog_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        // 左按钮
        CharSequence leftButtonText = arguments.getCharSequence("c_left_btn_text");
        leftButton = (Button) rootView.findViewById(R.id.btn_cdialog_left);
        // With text, the button shows that text. With no text but a listener, it shows with the
        // layout's default text. With neither, it is hidden.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    // Every button click closes the dialog after the listener runs;
                    // dismissAllowingStateLoss avoids a crash when state is already saved.
                    dismissAllowingStateLoss();
                }
            });
        } else if (leftListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // 右按钮
        CharSequence rightButtonText = arguments.getCharSequence("c_right_btn_text");
        rightButton = (Button) rootView.findViewById(R.id.btn_cdialog_right);
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else if (rightListener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // Cancelable unless Builder.setCancelable(false) was used.
        boolean cancelable = arguments.getBoolean("cancelable", true);
        setCancelable(cancelable);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // The width is 80% of the display width, e.g. 1080 px gives 864 px. It is set before
        // super.onStart so it applies when the dialog shows.
        window.getAttributes().width = (int) (size.x * 0.8f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        super.onStart();
        View btnDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
        // The divider is shown only when both buttons are visible.
        if (leftButton != null && rightButton != null && btnDivider != null) {
            btnDivider.setVisibility((leftButton.getVisibility() == View.VISIBLE)
                    && (rightButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        }
        // This is set in onStart, after the dialog window exists; onShow may already have fired
        // for this show.
        getDialog().setOnShowListener(showListener);
    }

    public static class Builder {

        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnShowListener showListener;

        private View.OnClickListener leftListener;

        private View.OnClickListener rightListener;

        private Bundle arguments = new Bundle();

        public Builder() {
        }

        public Builder setTitle(CharSequence text) {
            arguments.putCharSequence("c_title", text);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            arguments.putCharSequence("c_message", message);
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            arguments.putCharSequence("c_left_btn_text", text);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            arguments.putCharSequence("c_right_btn_text", text);
            rightListener = listener;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean("cancelable", cancelable);
            return this;
        }


        /**
         * The cancel, dismiss and show listeners in Builder have no setter, so here they are
         * always null.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog();
            dialog.setArguments(arguments);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);

            dialog.setCancelListener(cancelListener);
            dialog.setDismissListener(dismissListener);
            dialog.setShowListener(showListener);
            return dialog;
        }

    }
}
