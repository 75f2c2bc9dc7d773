/*
 * Adapter for tab previews. The base adapter holds the tab beans and the click listener. Each row
 * is a C2PreviewTabViewHolder over the preview container layout.
 */
package com.c2.mobile.core.kit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.c2.mobile.core.kit.databinding.MainTabPreviewContainerBinding;
import com.c2.mobile.core.kit.main.base.C2BaseAdapter;
import com.c2.mobile.core.kit.main.base.C2BaseViewHolder;
import com.c2.mobile.core.kit.main.base.OnItemClickListener;
import com.c2.mobile.core.kit.main.viewholder.C2PreviewTabViewHolder;
import com.c2.mobile.runtime.bean.C2HomeTabBean;

import java.util.List;

public class C2PreviewTabAdapter extends C2BaseAdapter<C2HomeTabBean, MainTabPreviewContainerBinding> {
    public C2PreviewTabAdapter(@NonNull Context context, @NonNull List<C2HomeTabBean> datas, OnItemClickListener<C2HomeTabBean> listener) {
        super(context, datas, listener);
    }

    @Override
    public C2BaseViewHolder<C2HomeTabBean, MainTabPreviewContainerBinding> createViewHolders(Context context, @NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent and hands this adapter to the holder, so the
        // holder can reach adapter fields such as itemWidth.
        return new C2PreviewTabViewHolder(MainTabPreviewContainerBinding.inflate(LayoutInflater.from(context), parent, false), this);
    }

    /**
     * Public width value kept on the adapter. Nothing in this class assigns it.
     */
    public int itemWidth;


}
