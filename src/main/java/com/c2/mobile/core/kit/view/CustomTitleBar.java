/*
 * A Toolbar subclass that inflates its own left, center and right items and configures them from
 * XML attributes. The constructor first derives lightBackground from the declared background
 * color. That flag picks the default text color and icon tint, so it must be set before
 * applyTextStyle and applyIconStyle run. An item's text or icon is hidden when the attributes give
 * none. After construction, public setters change text, icons and visibility, and the side text
 * and icon setters do nothing while their item is hidden.
 */
package com.c2.mobile.core.kit.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.util.C2StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import app.player.CenterItemClickListener;
import app.player.RightItemClickListener;
import app.player.TitleBarClickListener;
import app.player.TitleBarLeftTouchListener;
import app.player.TitleBarRightTouchListener;

public class CustomTitleBar extends Toolbar {
    public static final int CLICK_INTERVAL = 500;
    public LinearLayout leftItem;
    public ImageView leftIcon;
    public TextView leftText;
    public LinearLayout centerItem;
    public TextView centerText;
    public LinearLayout rightItem;
    public ImageView rightIcon;
    public TextView rightText;
    public int width;
    public int height;

    public Context context;

    public OnClickListener rightClickListener, leftClickListener, centerClickListener;
    public boolean leftVisible = true;
    public boolean rightVisible = true;
    public boolean lightBackground;

    public CustomTitleBar(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public CustomTitleBar(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Toolbar reserves start and end content insets by default, and zeroing all four lets the
        // inflated layout span the full width.
        setContentInsetsAbsolute(0, 0);
        setContentInsetsRelative(0, 0);
        setContentInsetEndWithActions(0);
        setContentInsetStartWithNavigation(0);
        // Inflating with attachToRoot true makes the layout a child of this bar, so the
        // findViewById lookups below find its views.
        LayoutInflater.from(context).inflate(R.layout.custom_widget_title_bar, this, true);
        RelativeLayout rootView = findViewById(R.id.root_view);
        leftIcon = findViewById(R.id.left_icon);
        leftText = findViewById(R.id.left_text);
        leftItem = findViewById(R.id.toolbar_left_item);
        rightIcon = findViewById(R.id.right_icon);
        rightText = findViewById(R.id.right_text);
        rightItem = findViewById(R.id.toolbar_right_item);
        centerText = findViewById(R.id.center_text);
        centerItem = findViewById(R.id.toolbar_center_item);

        // With no attributes, as when built from code, this block is skipped, so lightBackground
        // stays false and the inflated layout keeps its own styling.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
            // Falls back to white when no background is declared. Example for the test below:
            // white scores 0.299*255+0.587*255+0.114*255 = 255, which is at least 192, so it
            // counts as light; a gray of 128 per channel scores 128 and counts as dark.
            int backgroundColor = typedArray.getColor(R.styleable.CustomTitleBar_android_background, ContextCompat.getColor(this.context, R.color.white));
            // Perceived brightness of the background decides whether content is drawn dark or light
            lightBackground = 0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor) >= 192;

            // Skipped in the layout editor preview. The call needs an Activity context, and any
            // failure, including a ClassCastException from another kind of context, is caught and
            // logged so construction continues.
            try {
                if (!this.isInEditMode())
                    C2StatusBarUtil.setLightStatusBar((Activity) context, lightBackground, true);
            } catch (Throwable throwable) {
                Log.e("hptest", "设置状态栏字体颜色失败", throwable);
            }

            // These calls read lightBackground for their default color and tint, so they must stay
            // after it is computed.
            applyTextStyle(leftText, typedArray, R.styleable.CustomTitleBar_leftText, R.styleable.CustomTitleBar_leftSize, R.styleable.CustomTitleBar_leftColor, false);
            applyTextStyle(rightText, typedArray, R.styleable.CustomTitleBar_rightText, R.styleable.CustomTitleBar_rightSize, R.styleable.CustomTitleBar_rightColor, false);
            applyTextStyle(centerText, typedArray, R.styleable.CustomTitleBar_titleText, R.styleable.CustomTitleBar_titleSize, R.styleable.CustomTitleBar_titleColor, true);
            applyIconStyle(leftIcon, typedArray, R.styleable.CustomTitleBar_leftIcon, R.styleable.CustomTitleBar_leftIconSize);
            applyIconStyle(rightIcon, typedArray, R.styleable.CustomTitleBar_rightIcon, R.styleable.CustomTitleBar_rightIconSize);
            leftVisible = typedArray.getBoolean(R.styleable.CustomTitleBar_leftVisible, true);
            leftItem.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
            rightVisible = typedArray.getBoolean(R.styleable.CustomTitleBar_rightVisible, true);
            rightItem.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
            // When immerse is set, top padding equal to the status bar height pushes the content
            // below a status bar drawn over the bar.
            boolean centre = typedArray.getBoolean(R.styleable.CustomTitleBar_immerse, false);
            if (centre) {
                setPadding(0, getTopMargin(context), 0, 0);
            }
            // The TypedArray must be recycled once, and it is not read after this.
            typedArray.recycle();
        }
        // These listeners are attached whether or not attributes were given, and each one receives
        // this bar.
        leftItem.setOnClickListener(new TitleBarClickListener(this));
        centerItem.setOnClickListener(new CenterItemClickListener(this, 0));
        rightItem.setOnClickListener(new RightItemClickListener(this, 0));
        leftItem.setOnTouchListener(new TitleBarLeftTouchListener(this));
        rightItem.setOnTouchListener(new TitleBarRightTouchListener(this));
    }

    /**
     * Sizes the icon as a square and tints it black on a light background or white on a dark one.
     * A size given as a dimension resource reference is resolved through getResources; otherwise
     * the raw dimension is read with a 20dp default. With no drawable the icon is GONE.
     */
    public final void applyIconStyle(ImageView icon, TypedArray typedArray, int iconResourceXml, int iconSizeXml) {
        int size = typedArray.getResourceId(iconSizeXml, -1);
        float iconSize = size != -1 ? getResources().getDimension(size) : typedArray.getDimension(iconSizeXml, dpToPx(context, 20));
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // A size of 0 also falls back to 20dp. At density 2.0 that gives 40px for both height and
        // width.
        layoutParams.height = iconSize == 0 ? (int) dpToPx(context, 20) : (int) iconSize;
        layoutParams.width = (int) (iconSize == 0 ? dpToPx(context, 20) : iconSize);

        Drawable dd = typedArray.getDrawable(iconResourceXml);
        if (null != dd) {
            // Wrapping gives a drawable that DrawableCompat can tint on every API level.
            dd = DrawableCompat.wrap(dd);
            DrawableCompat.setTint(dd, ContextCompat.getColor(context, lightBackground ? R.color.black : R.color.white));
        }
        if (null != dd) {
            icon.setVisibility(VISIBLE);
            icon.setImageDrawable(dd);
        } else {
            icon.setVisibility(GONE);
        }
    }

    /**
     * The default size is 18sp for the center title, which is also set to bold sans-serif, and
     * 14sp for side text. A referenced color resource wins over the attribute's color, which
     * defaults to black or white by background brightness. The text comes from a string resource
     * or the raw attribute, and empty text hides the view.
     */
    public final void applyTextStyle(TextView textView, TypedArray typedArray, int textXml, int textSizeXml, int textColorXml, boolean centre) {
        float textSize;
        // textSizeI holds a resource id and is reused below for the color and text references; -1
        // means the attribute is absent or is not a reference.
        int textSizeI = typedArray.getResourceId(textSizeXml, -1);
        textSize = typedArray.getDimension(textSizeXml, spToPx(context, centre ? 18 : 14));
        if (centre) {
            textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        textSize = textSizeI != -1 ? getResources().getDimension(textSizeI) : textSize;
        // The size is already in pixels, so it goes straight to the Paint;
        // TextView.setTextSize(float) would treat it as sp and scale it again.
        textView.getPaint().setTextSize(textSize);
        textSizeI = typedArray.getResourceId(textColorXml, -1);
        int textColor = typedArray.getColor(textColorXml, ContextCompat.getColor(getContext(), lightBackground ? R.color.black : R.color.white));
        textView.setTextColor(textSizeI != -1 ? ContextCompat.getColor(getContext(), textSizeI) : textColor);

        textSizeI = typedArray.getResourceId(textXml, -1);
        String text = textSizeI != -1 ? getContext().getResources().getString(textSizeI) : typedArray.getString(textXml);
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Returning false makes children show their pressed state at once, instead of after the tap
     * delay used for scrolling containers.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Adding 0.5 and truncating rounds to the nearest whole pixel. At density 2.75, 20dp gives
     * 55.5, stored as 55.
     */
    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (float) ((int) (dpValue * scale + 0.5F));
    }

    /**
     * scaledDensity includes the user's font scale. With a value of 3.0, 14sp gives 42.5, which is
     * truncated to 42.
     */
    public static float spToPx(Context context, float spValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        return (float) ((int) (spValue * scaledDensity + 0.5F));
    }


    /**
     * Shared by all instances; 0 means the height has not been found yet.
     */
    public static int statusBarHeight = 0;

    /**
     * Returns the cached height once it is nonzero. If the platform dimen is not found, the cache
     * stays 0 and the lookup runs again on each call.
     */
    public static int getTopMargin(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Only stores the listener in the public field; the item's own view listener was set in the
     * constructor and is not replaced.
     */
    public void setRightOnClick(OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setLeftOnClick(OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setCenterOnClick(OnClickListener listener) {
        this.centerClickListener = listener;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getCenterText() {
        return centerText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * The field and the item change only when the value differs. The text and icon setters below
     * check this flag.
     */
    public void setLeftVisible(boolean visible) {
        if (leftVisible != visible) {
            leftVisible = visible;
            leftItem.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightVisible(boolean visible) {
        if (rightVisible != visible) {
            rightVisible = visible;
            rightItem.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean getLeftVisible() {
        return leftVisible;
    }

    public boolean getRightVisible() {
        return rightVisible;
    }

    /**
     * Empty or null titles are ignored without clearing the current one. Super is not called, so
     * Toolbar's own title stays unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            centerText.setText(title);
            centerText.setVisibility(VISIBLE);
        }
    }

    /**
     * Text passed while the left item is hidden is dropped, not kept for when it is shown. Empty
     * text leaves the current text as it is.
     */
    public void setLeftText(CharSequence text) {
        if (!leftVisible) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            leftText.setText(text);
            leftText.setVisibility(VISIBLE);
        }
    }

    public void setRightText(CharSequence text) {
        if (!rightVisible) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            rightText.setText(text);
            rightText.setVisibility(VISIBLE);
        }
    }

    /**
     * A resId of 0 is ignored, so this cannot clear the icon; it also does nothing while the right
     * item is hidden.
     */
    public void setRightIcon(int resId) {
        if (!rightVisible) {
            return;
        }
        if (0 != resId) {
            rightIcon.setImageResource(resId);
            rightIcon.setVisibility(VISIBLE);
        }
    }

    public void setLeftIcon(int resId) {
        if (!leftVisible) {
            return;
        }
        if (0 != resId) {
            leftIcon.setImageResource(resId);
            leftIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new size is stored; the layout params are left as declared so the bar follows its parent.
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }
}
