/*
 * Lists majors and keeps each one's choice on the major object, not in the views, so choices
 * survive view recycling and can be read back from getItems. setItems appends a page.
 * onBindViewHolder copies the name, planned number and tuition and restores the checkbox from
 * isChoose. A tap on a row flips that flag, but only for rows that carry a major id.
 */
package com.beltara.gzgzptuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.SettingProfessionalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Majors that can be put in a volunteer slot: name, planned number and tuition; tapping a major
 * (not the column-title row, which has no major id) chooses it or takes it back.
 */
public class SettingMajorAdapter extends RecyclerView.Adapter<SettingMajorAdapter.Holder> {
    private final Context context;
    /**
     * The adapter only grows this list. getItems hands out this same list, so callers read the
     * current choose flags from it.
     */
    private final List<SettingProfessionalModel.MajorListBean> items = new ArrayList<>();

    public SettingMajorAdapter(Context context) {
        this.context = context;
    }

    /** Adds a page of majors after those shown. */
    public void setItems(List<SettingProfessionalModel.MajorListBean> majors) {
        items.addAll(majors);
        notifyDataSetChanged();
    }

    public List<SettingProfessionalModel.MajorListBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_setting_major, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SettingProfessionalModel.MajorListBean major = items.get(position);
        holder.name.setText(major.getMajorName());
        holder.planNum.setText(major.getPlanNum());
        holder.tuition.setText(major.getTuition());
        // A row without a major id is the column-title row. INVISIBLE still keeps the box's space
        // in the layout, and the click handler ignores this row.
        holder.choose.setVisibility(TextUtils.isEmpty(major.getMajorId()) ? View.INVISIBLE : View.VISIBLE);
        holder.choose.setChecked(major.isChoose());
        // The click listener is made once per holder, so it finds the major to toggle in this
        // field. The field must be reset on every bind, or a recycled row would toggle the major
        // it showed before.
        holder.major = major;
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView planNum;
        final TextView tuition;
        final CheckBox choose;
        SettingProfessionalModel.MajorListBean major;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_major_name);
            planNum = itemView.findViewById(R.id.tv_major_plan_num);
            tuition = itemView.findViewById(R.id.tv_major_tuition);
            choose = itemView.findViewById(R.id.cb_major_choose);
            // The box only mirrors the flag, and taps go to the row, so the model and the box
            // change together in one place.
            choose.setClickable(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (major == null || TextUtils.isEmpty(major.getMajorId())) {
                        return;
                    }
                    // The model changes first and the box follows it, so a later rebind shows the
                    // same state.
                    major.setChoose(!major.isChoose());
                    choose.setChecked(major.isChoose());
                }
            });
        }
    }
}
