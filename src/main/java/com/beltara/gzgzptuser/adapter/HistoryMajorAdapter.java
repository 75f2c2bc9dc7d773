/*
 * Majors arrive in pages: setItems appends a page, clear empties the list before a new query, and
 * each row shows three texts from one HistoryMajorListBean.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.ProfessionalModel;

import java.util.ArrayList;
import java.util.List;

/** A year's majors of a university: name, lowest score and its rank per row. */
public class HistoryMajorAdapter extends RecyclerView.Adapter<HistoryMajorAdapter.Holder> {
    private final Context context;
    /**
     * Grows only through setItems; clear is the only way to drop rows.
     */
    private final List<ProfessionalModel.HistoryMajorListBean> items = new ArrayList<>();

    public HistoryMajorAdapter(Context context) {
        this.context = context;
    }

    /** Adds a page of majors after those shown. */
    public void setItems(List<ProfessionalModel.HistoryMajorListBean> majors) {
        // Appends, never replaces, so passing the same page twice shows its rows twice. A null
        // list throws from ArrayList.addAll.
        items.addAll(majors);
        // Refreshes the whole list even though only rows at the end changed.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history_major, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are reused, so every text is set on each bind to keep an earlier row's values
        // from showing.
        ProfessionalModel.HistoryMajorListBean major = items.get(position);
        holder.name.setText(major.getMajorName());
        holder.score.setText(major.getScoreLow());
        holder.rank.setText(major.getRankScoreLow());
    }

    /**
     * Static because it needs nothing from the adapter. The three views are looked up once per
     * holder and reused on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;
        final TextView rank;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_major_name);
            score = itemView.findViewById(R.id.tv_major_score);
            rank = itemView.findViewById(R.id.tv_major_rank);
        }
    }
}
