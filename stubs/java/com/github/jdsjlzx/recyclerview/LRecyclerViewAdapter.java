// Stand-in for LRecyclerView 1.5.x com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (not served):
// wraps the data adapter between the refresh header (position 0) and the load-more footer (last
// position); item clicks report the position in the data adapter.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

/**
 * No span lookup is set here, so in a grid the header and footer take one cell each, while the
 * library makes them span the full row.
 */
@SuppressWarnings("unchecked")
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_REFRESH_HEADER = 10000;
    static final int TYPE_FOOTER = 10001;
    private final RecyclerView.Adapter innerAdapter;
    private OnItemClickListener onItemClickListener;
    View refreshHeader;
    View footer;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Only whole-set changes and insertions are forwarded here, whereas the library also
        // forwards removals, moves and item changes.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new RecyclerView.ViewHolder(refreshHeader) { };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footer) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - 1);
        if (onItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.itemView, adapterPosition - 1);
                }
            }
        });
    }
}
