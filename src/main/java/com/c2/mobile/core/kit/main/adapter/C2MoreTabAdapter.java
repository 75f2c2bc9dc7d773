/*
 * Adapter for the "more tabs" list. The base adapter keeps the tab beans and the click listener.
 * Each row is a C2MoreTabViewHolder built on the more-tab item layout.
 */
package com.c2.mobile.core.kit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.c2.mobile.core.kit.databinding.ItemMoreTabLayoutBinding;
import com.c2.mobile.core.kit.main.base.C2BaseAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.core.kit.main.base.OnItemClickListener;
import com.c2.mobile.core.kit.main.viewholder.C2MoreTabViewHolder;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

import java.util.List;

/**
 * 更多标签页适配器
 */
public class C2MoreTabAdapter extends C2BaseAdapter<C2HomeTabBean, ItemMoreTabLayoutBinding> {

    public C2MoreTabAdapter(@NonNull Context context, @NonNull List<C2HomeTabBean> datas, OnItemClickListener<C2HomeTabBean> listener) {
        super(context, datas, listener);
    }

    @Override
    public C2BaseViewHolder<C2HomeTabBean, ItemMoreTabLayoutBinding> createViewHolders(Context context, @NonNull ViewGroup viewGroup, int viewType) {
        // Unlike the edit and preview adapters, this holder gets only the binding and not the
        // adapter. The row is inflated with the parent's layout params but not attached to it.
        return new C2MoreTabViewHolder(ItemMoreTabLayoutBinding.inflate(LayoutInflater.from(context), viewGroup, false));
    }


}
