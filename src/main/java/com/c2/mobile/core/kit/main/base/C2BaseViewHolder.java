/*
 * Base holder that wraps a view binding's root view, optionally keeps the owning adapter, and
 * forwards click and long-click events to a listener set by the adapter; subclasses fill the views
 * in bindView.
 */
package com.c2.mobile.core.kit.main.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class C2BaseViewHolder<T, V extends ViewBinding> extends RecyclerView.ViewHolder {

    public V viewBinding;
    /**
     * Left null by the single-argument constructor, so subclasses that cast it need the
     * two-argument one.
     */
    public C2BaseAdapter adapter;

    public OnItemClickListener<T> itemClickListener;

    public C2BaseViewHolder(V viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public C2BaseViewHolder(V viewBinding, C2BaseAdapter C2BaseAdapter) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
        this.adapter = C2BaseAdapter;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Both dispatchers do nothing when no listener has been set.
     */
    public void onItemClick(int position, T data, View view) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position, data, view);
        }
    }

    public void onItemLongClick(int position, T data, View view) {
        if (null != itemClickListener) {
            itemClickListener.onItemLongClick(position, data, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindView(T bean);
}
