/*
 * Adapter for the tab-editing list. The base adapter holds the tab beans and the click listener.
 * Each row is a C2EditTabViewHolder over the edit-tab item layout.
 */
package com.c2.mobile.core.kit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.c2.mobile.core.kit.databinding.ItemEditTabLayoutBinding;
import com.c2.mobile.core.kit.main.base.C2BaseAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.core.kit.main.base.OnItemClickListener;
import com.c2.mobile.core.kit.main.viewholder.C2EditTabViewHolder;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

import java.util.List;

/**
 * 编辑标签页适配器
 */
public class C2EditMoreTabAdapter extends C2BaseAdapter<C2HomeTabBean, ItemEditTabLayoutBinding> {

    public C2EditMoreTabAdapter(@NonNull Context context, @NonNull List<C2HomeTabBean> datas, OnItemClickListener<C2HomeTabBean> listener) {
        super(context, datas, listener);
    }

    @Override
    public C2BaseViewHolder<C2HomeTabBean, ItemEditTabLayoutBinding> createViewHolders(Context context, @NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params. The adapter passes itself to the holder.
        return new C2EditTabViewHolder(ItemEditTabLayoutBinding.inflate(LayoutInflater.from(context), parent, false), this);
    }

    /**
     * Public, so any holder given this adapter can read it. Nothing in this class sets it.
     */
    public int hideItemIndex;


}
