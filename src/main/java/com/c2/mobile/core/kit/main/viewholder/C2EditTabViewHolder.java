/*
 * Binds one row of the tab editing list: section header beans show only a title, while ordinary
 * tabs show an icon, a name and a tappable tag. The background shape of an ordinary tab comes from
 * its position relative to the list ends and the hidden-section index the adapter holds. A tap on
 * the tag is forwarded to the adapter's click listener.
 */
package com.c2.mobile.core.kit.main.viewholder;

import android.view.View;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.databinding.ItemEditTabLayoutBinding;
import com.c2.mobile.core.kit.main.adapter.C2EditMoreTabAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.runtime.bean.C2HomeHideBean;
import com.c2.mobile.runtime.bean.C2HomeSysBean;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

public class C2EditTabViewHolder extends C2BaseViewHolder<C2HomeTabBean, ItemEditTabLayoutBinding> {

    public static final int defaultPosition = 0;

    /**
     * The adapter must be a C2EditMoreTabAdapter, because bindView casts it to read hideItemIndex
     * and the list size.
     */
    public C2EditTabViewHolder(ItemEditTabLayoutBinding binding, C2BaseAdapter adapter) {
        super(binding, adapter);
    }

    @Override
    public void bindView(C2HomeTabBean tab) {
        if (tab instanceof C2HomeSysBean || tab instanceof C2HomeHideBean) {
            viewBinding.tvNav.setVisibility(View.VISIBLE);
            viewBinding.linearTabEdit.setVisibility(View.GONE);
            viewBinding.tvNav.setText(tab.getTitle());
            viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_nav_bg));
        } else {

            // Rows at a group edge get rounded shapes: position 1 and hideItemIndex + 1 start a
            // group, hideItemIndex - 1 and the last position end one, and a row that does both
            // gets the top-and-bottom shape. For example, with hideItemIndex 4 and seven items,
            // rows 1 and 5 get top shapes, rows 3 and 6 get bottom shapes, and row 2 gets the
            // normal one.
            if (getBindingAdapterPosition() == 1) {
                // first item of the list: also the last one before the hidden section?
                if (getBindingAdapterPosition() == ((C2EditMoreTabAdapter) adapter).hideItemIndex - 1) {
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_bot_top_bg));
                } else {
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_top_bg));
                }

            } else if (getBindingAdapterPosition() == ((C2EditMoreTabAdapter) adapter).hideItemIndex - 1) {
                viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_bot_bg));
            } else if (getBindingAdapterPosition() == ((C2EditMoreTabAdapter) adapter).hideItemIndex + 1) {
                if(getBindingAdapterPosition()==((C2EditMoreTabAdapter) adapter).getDatas().size()-1){
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_bot_top_bg));
                }else{
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_top_bg));
                }

            } else {

                if(getBindingAdapterPosition()==((C2EditMoreTabAdapter) adapter).getDatas().size()-1){
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_bot_bg));
                }else{
                    viewBinding.editContainer.setBackground(viewBinding.editContainer.getContext().getDrawable(R.drawable.tab_edit_item_normal_bg));
                }

            }

            viewBinding.tvNav.setVisibility(View.GONE);
            viewBinding.linearTabEdit.setVisibility(View.VISIBLE);
            // Hidden tabs show their hide tag icon, all others the sys tag icon.
            viewBinding.ivTabTag.setImageResource(tab.isHide() ? tab.getHideTagIcon() : tab.getSysTagIcon());
            viewBinding.ivTabTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time rather than captured at bind, so it follows
                    // moves made since binding.
                    onItemClick(getBindingAdapterPosition(), tab, v);
                }
            });
            viewBinding.ivIcon.setImageResource(tab.getSelectIcon());
            viewBinding.tvName.setText(tab.getTitle());
        }
    }
}
