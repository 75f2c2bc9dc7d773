/*
 * Builds the text views that a ViewSwitcher swaps between to show action tips, styling each one
 * from the live fragment's uiConfig.
 */
package app.live.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lansatec.ui.CwLiveFragment;

/**
 * 动作提示视图工厂
 *
 */
public class ActionTipsViewFactory implements ViewSwitcher.ViewFactory {
    public final CwLiveFragment liveFragment;

    public ActionTipsViewFactory(CwLiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    /**
     * Each call returns a new TextView styled from the uiConfig values read at that moment.
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(liveFragment.getContext());
        // The size is given in sp units, so it scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, liveFragment.uiConfig.getActionTipsTextSize());
        textView.setTextColor(liveFragment.uiConfig.getActionTipsTextColor());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // Filling the parent on both axes, with center gravity, keeps the single-line tip centered
        // in the switcher.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(lp);
        return textView;
    }
}
