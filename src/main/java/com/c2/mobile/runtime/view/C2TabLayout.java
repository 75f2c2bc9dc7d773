/*
 * A horizontal bar that builds one equal-width tab view for each tab bean that is not hidden, and
 * keeps one of them selected. setTabs rebuilds the whole bar and picks a starting tab. selectTab
 * runs on a tap or a host call and updates every bean's selected flag, text colour and icon, then
 * calls the listener. tabs and tabViews stay index-aligned, and a position always counts only
 * visible tabs, not entries of the input list.
 */
package com.c2.mobile.runtime.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.c2.mobile.runtime.bean.C2HomeTabBean;
import com.c2.mobile.runtime.databinding.MainTabContainerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar (core kit activity_core_main, view main_tab): one main_tab_container
 * per visible C2HomeTabBean (icon from the app's drawables or the server's URL, title);
 * a tap selects the tab and tells the listener.
 */
public class C2TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, C2HomeTabBean tab);
    }

    /**
     * Holds only the visible tabs, in the same order as tabViews, so index i in both lists is the
     * same tab.
     */
    private final List<C2HomeTabBean> tabs = new ArrayList<>();
    private final List<MainTabContainerBinding> tabViews = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Stays -1 until a tab is selected. setTabs resets it, so when no tab is visible it remains
     * -1.
     */
    private int selected = -1;

    public C2TabLayout(Context context) {
        this(context, null);
    }

    public C2TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tabs that are not hidden; the one marked selected (or the first) is selected.
     */
    public void setTabs(List<C2HomeTabBean> homeTabs) {
        removeAllViews();
        tabs.clear();
        tabViews.clear();
        selected = -1;
        // If several beans are marked selected, the last visible one wins. If none is marked,
        // position 0 is used.
        int first = 0;
        for (C2HomeTabBean tab : homeTabs) {
            if (tab.isHide()) {
                continue;
            }
            // Positions count only the tabs added so far. For input [A, hidden B, C], C gets
            // position 1, and the click lambda captures that value.
            final int position = tabs.size();
            MainTabContainerBinding binding = MainTabContainerBinding.inflate(LayoutInflater.from(getContext()), this, false);
            binding.tabText.setText(tab.getTitle());
            // A size of zero or below keeps the layout's own text size.
            if (tab.getTextSize() > 0) {
                binding.tabText.setTextSize(tab.getTextSize());
            }
            binding.getRoot().setOnClickListener(v -> selectTab(position));
            // A width of 0 with weight 1 splits the bar's width evenly among the tabs.
            addView(binding.getRoot(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (tab.isSelected()) {
                first = position;
            }
            tabs.add(tab);
            tabViews.add(binding);
        }
        // When the list is empty or every tab is hidden, the bar stays empty and the listener is
        // not called.
        if (!tabs.isEmpty()) {
            selectTab(first);
        }
    }

    public void selectTab(int position) {
        // A position out of range is ignored and the listener is not called. Selecting the current
        // tab again still reapplies the styling and notifies the listener.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            C2HomeTabBean tab = tabs.get(i);
            boolean on = i == position;
            tab.setSelected(on);
            MainTabContainerBinding binding = tabViews.get(i);
            int color = on ? tab.getTextSelectColor() : tab.getTextNormalColor();
            // 0 is treated as no colour set and leaves the current text colour. Because 0 is also
            // transparent black, that colour cannot be chosen.
            if (color != 0) {
                binding.tabText.setTextColor(color);
            }
            String url = on ? tab.getServerSelectIcon() : tab.getServerNormalIcon();
            Integer icon = on ? tab.getSelectIcon() : tab.getNormalIcon();
            // A server URL takes precedence over the drawable id. When both are empty, the image
            // keeps whatever it showed before.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(binding.tabImage);
            } else if (icon != null) {
                binding.tabImage.setImageResource(icon);
            }
        }
        if (listener != null) {
            listener.onTabSelected(position, tabs.get(position));
        }
    }

    public int getSelectedPosition() {
        return selected;
    }
}
