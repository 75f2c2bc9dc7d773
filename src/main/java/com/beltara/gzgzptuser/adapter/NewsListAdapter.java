/*
 * The list grows by pages: addAll appends and announces only the new range, clear drops
 * everything, and each row binds the title and release date of one NewsBean.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/** A channel's news: title and release date per row, pages appended with addAll. */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {
    private final Context context;
    private final List<NewsBean> news = new ArrayList<>();

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<NewsBean> page) {
        // The old size is the first new position; for example, 20 rows followed by a 10-item page
        // inserts positions 20 to 29.
        int start = news.size();
        news.addAll(page);
        // A range notice, unlike a full refresh, keeps the rows above in place and updates only
        // the new ones. An empty page inserts zero rows.
        notifyItemRangeInserted(start, page.size());
    }

    public void clear() {
        news.clear();
        // Full refresh, since every row is removed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_news_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Both texts are set on each bind because holders are recycled between rows.
        holder.title.setText(news.get(position).getTitle());
        holder.time.setText(news.get(position).getRelease_date());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_news_title);
            time = itemView.findViewById(R.id.tv_news_time);
        }
    }
}
