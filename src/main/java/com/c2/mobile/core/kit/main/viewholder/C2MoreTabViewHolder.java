/*
 * Binds one tab tile with its title and normal icon, and reports a tap anywhere on the tile to the
 * click listener.
 */
package com.c2.mobile.core.kit.main.viewholder;

import android.view.View;

import com.c2.mobile.core.kit.databinding.ItemMoreTabLayoutBinding;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

public class C2MoreTabViewHolder extends C2BaseViewHolder<C2HomeTabBean, ItemMoreTabLayoutBinding> {

    public static final int defaultPosition = 0;

    /**
     * No adapter is passed, so the adapter field stays null for this holder.
     */
    public C2MoreTabViewHolder(ItemMoreTabLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void bindView(C2HomeTabBean tab) {
        viewBinding.tvName.setText(tab.getTitle());
        viewBinding.ivIcon.setImageResource(tab.getNormalIcon());
        viewBinding.moreTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is looked up at tap time, so it reflects the row's current place.
                onItemClick(getBindingAdapterPosition(), tab, v);
            }
        });
    }
}
