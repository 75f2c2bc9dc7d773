/*
 * setData replaces the whole list of drawable ids and refreshes every row. Each holder shows one
 * id in its ImageView. A click on a row is passed to the listener with that row's current adapter
 * position.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltara.gzgzptuser.R;

import java.util.ArrayList;
import java.util.List;

/** The home screen's category tiles, one picture each; a tap reports the tile's position. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Context context;
    /**
     * The adapter's own copy of the ids: setData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<Integer> drawables = new ArrayList<>();
    /**
     * May be null or replaced at any time; clicks read it when they happen, so a listener set
     * after binding still receives them.
     */
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> drawableIds) {
        drawables.clear();
        drawables.addAll(drawableIds);
        // Full refresh, since the new list may differ from the old one in both size and content.
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(drawables.get(position));
    }

    /**
     * An inner class rather than a static one, so the click handler can reach the adapter's
     * listener field.
     */
    class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_category);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after inserts or moves. NO_POSITION means the row is being removed
                    // or the data was just reset, and the click is dropped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCategoryClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
