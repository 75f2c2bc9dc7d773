/*
 * Generic RecyclerView adapter over a list of items: a subclass builds a holder for each view
 * type, the adapter hands that holder the click listener, and binding passes datas.get(position)
 * to the holder's bindView.
 */
package com.c2.mobile.core.kit.main.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class C2BaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<C2BaseViewHolder<T,V>> {

    public List<T> datas;
    public final Context context;
    /**
     * Read only when a holder is created, so reassigning it later reaches only holders built
     * afterwards.
     */
    public OnItemClickListener<T> itemClickListener = null;

    public C2BaseAdapter(@NonNull Context context, @NonNull List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public C2BaseAdapter(@NonNull Context context, @NonNull List<T> datas, OnItemClickListener<T> itemClickListener) {
        this.context = context;
        this.datas = datas;
        this.itemClickListener = itemClickListener;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        // Replaces the list reference as given; no copy is made.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // Row count tracks the current list, which must not be null.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull C2BaseViewHolder<T,V> holder, int position) {
        holder.bindView(datas.get(position));
    }

    @NonNull
    @Override
    public C2BaseViewHolder<T,V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        C2BaseViewHolder<T, V> holder = createViewHolders(context, parent, viewType);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    public abstract C2BaseViewHolder<T, V> createViewHolders(Context context, @NonNull ViewGroup parent, int viewType);

}
