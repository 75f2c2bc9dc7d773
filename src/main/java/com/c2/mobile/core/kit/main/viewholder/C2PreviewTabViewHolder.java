/*
 * Binds one tab preview cell, sizing it to a width supplied by the adapter and showing the tab's
 * title and normal icon.
 */
package com.c2.mobile.core.kit.main.viewholder;

import android.view.ViewGroup;

import com.c2.mobile.core.kit.databinding.MainTabPreviewContainerBinding;
import com.c2.mobile.core.kit.main.adapter.C2PreviewTabAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

public class C2PreviewTabViewHolder extends C2BaseViewHolder<C2HomeTabBean, MainTabPreviewContainerBinding> {
    /**
     * The adapter must be a C2PreviewTabAdapter, since bindView casts it to read itemWidth.
     */
    public C2PreviewTabViewHolder(MainTabPreviewContainerBinding binding, C2BaseAdapter c2BaseAdapter) {
        super(binding, c2BaseAdapter);
    }

    @Override
    public void bindView(C2HomeTabBean bean) {
        // Fresh params are set on every bind, with the width from the adapter and the height
        // wrapping the content.
        ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(
                ((C2PreviewTabAdapter) adapter).itemWidth  , ViewGroup.LayoutParams.WRAP_CONTENT);
        viewBinding.relPreviewTab.setLayoutParams(itemLayoutParams);
        viewBinding.tabPreviewText.setText(bean.getTitle());
        viewBinding.tabPreviewImage.setImageResource(bean.getNormalIcon());
    }

}
