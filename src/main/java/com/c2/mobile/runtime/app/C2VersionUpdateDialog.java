/*
 * Version update dialog with a title, a version line, a scrollable message and two text buttons.
 * Callers fill the string fields through the chained setters and then show it. onCreate binds the
 * layout views and wires both buttons to the listener classes, and refreshViews copies the fields
 * into those views. Because show calls refreshViews again after super.show, values set between two
 * shows appear on the next show. Clicks reach the caller through the stored OnClickBottomListener,
 * which the button listeners read at click time.
 */
package com.c2.mobile.runtime.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c2.mobile.runtime.R;

public class C2VersionUpdateDialog extends Dialog {

    public int imageResId = -1;

    public String title;

    public String positive;
    public String negative;
    public String message;

    /**
     * Read by PositiveClickListener and NegativeClickListener on each click. It may stay null, and
     * then a click only dismisses the dialog.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * Applied through setCancelable inside refreshViews, so it takes effect when the views are
     * refreshed, not when cancelable() is called. False stops the back key from closing the
     * dialog. Touches outside never close it, because onCreate turns that off.
     */
    public boolean cancelable;

    /**
     * These view fields stay null until onCreate runs, so their getters return null before the
     * dialog has been created.
     */
    public TextView negativeBn;
    public TextView positiveBn;
    public TextView titleTv;
    public TextView versionTv;
    public TextView messageTv;
    public RelativeLayout relativeLayout;
    public String version;

    public boolean isSingle() {
        return single;
    }

    public C2VersionUpdateDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public boolean single = false;

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public C2VersionUpdateDialog setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public TextView getVersionTv() {
        return versionTv;
    }

    public TextView getNegativeBn() {
        return negativeBn;
    }

    public TextView getPositiveBn() {
        return positiveBn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Uses the CustomDialog style from the runtime resources. All content comes later from the
     * setters.
     */
    public C2VersionUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    /**
     * Button callback, invoked only after the button listener has already dismissed the dialog.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegativeClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold views with ids negative, positive, title, version, message and
        // rel_version_dialog. If one is missing, findViewById returns null and the calls made on
        // it below throw.
        setContentView(R.layout.version_update_dialog_layout);
        setCanceledOnTouchOutside(false);

        negativeBn = findViewById(R.id.negative);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        versionTv = findViewById(R.id.version);
        messageTv = findViewById(R.id.message);
        relativeLayout = findViewById(R.id.rel_version_dialog);
        // Lets a long update message scroll inside its TextView.
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        refreshViews();

        // 设置按钮监听
        positiveBn.setOnClickListener(new PositiveClickListener(this));
        negativeBn.setOnClickListener(new NegativeClickListener(this));

    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first show, so the views exist by this point. The
        // refresh picks up any fields set since the last show.
        refreshViews();
    }

    /**
     * Must run only after onCreate, because it dereferences the view fields. The title and version
     * views are hidden when their text is null or empty. An empty message leaves whatever text the
     * layout already holds. The positive button falls back to the default update label. An empty
     * negative text hides that button, which is how a forced update leaves only the positive
     * button.
     */
    public final void refreshViews() {

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(version)) {
            versionTv.setText(version);
            versionTv.setVisibility(View.VISIBLE);
        } else {
            versionTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("立即更新");
        }

        if (!TextUtils.isEmpty(negative)) {
            negativeBn.setText(negative);
        } else {
            negativeBn.setVisibility(View.GONE);
        }


        setCancelable(cancelable);
    }

    /**
     * 设置图片资源
     */
    public C2VersionUpdateDialog setImageResId(int resId) {
        imageResId = resId;
        return this;
    }


    /**
     * 设置确定按钮文字
     */
    public C2VersionUpdateDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public C2VersionUpdateDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    /**
     * 设置标题
     */
    public C2VersionUpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置内容消息
     */
    public C2VersionUpdateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置按钮监听
     */
    public C2VersionUpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Only stores the flag. See the cancelable field for when it is applied.
     */
    public C2VersionUpdateDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

}
