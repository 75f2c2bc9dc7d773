/*
 * Shows pages of universities found by a search; pages are appended as they arrive and removed by
 * clear. Each row gives the name, then either the address or a code label plus the code, then
 * location, type and level joined on one line. The address is shown when planOrMajor is the
 * university-info type.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.FindUniversityResult;
import com.beltara.gzgzptuser.util.ApiConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Universities found: name, code, and a line of location, type and level; on the university-info
 * page the address takes the place of the code.
 */
public class UniversityAdapter extends RecyclerView.Adapter<UniversityAdapter.Holder> {
    private final Context context;
    /**
     * Compared only with ApiConstants.TYPE_UNIV_INFO; any other value shows the university code.
     */
    private final int planOrMajor;
    private final List<FindUniversityResult.ListBean> universities = new ArrayList<>();

    public UniversityAdapter(Context context, int planOrMajor) {
        this.context = context;
        this.planOrMajor = planOrMajor;
    }

    public void addAll(List<FindUniversityResult.ListBean> page) {
        // The old size is where the page lands: with 20 rows shown and a page of 10, rows 20 to 29
        // are announced as inserted.
        int start = universities.size();
        universities.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public void clear() {
        universities.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return universities.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_university, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FindUniversityResult.ListBean university = universities.get(position);
        holder.name.setText(university.getUnivName());
        holder.code.setText(planOrMajor == ApiConstants.TYPE_UNIV_INFO
                ? university.getAddress() : context.getString(R.string.academy_code) + university.getUnivCode());
        List<String> about = new ArrayList<>();
        // Empty or null parts are dropped so that no separator is left hanging. Location A, an
        // empty type and level B give "A | B"; three empty parts give an empty line.
        for (String part : new String[]{university.getLocation(), university.getUnivType(), university.getUnivLevel()}) {
            if (!TextUtils.isEmpty(part)) {
                about.add(part);
            }
        }
        holder.about.setText(TextUtils.join(" | ", about));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;
        final TextView about;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_univ_name);
            code = itemView.findViewById(R.id.tv_univ_code);
            about = itemView.findViewById(R.id.tv_univ_about);
        }
    }
}
