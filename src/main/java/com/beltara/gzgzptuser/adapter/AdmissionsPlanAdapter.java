/*
 * Shows a RecyclerView of admission plans, one row per bean, with the name and the prefixed
 * academy code. The rows come from an internal list that setPlans replaces. Each Holder binds its
 * views through ButterKnife when it is created. It also forwards taps on the whole row to the
 * registered OnItemClickListener.
 */
package com.beltara.gzgzptuser.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.AdmissionsPlanBean;

import java.util.ArrayList;
import java.util.List;

public class AdmissionsPlanAdapter extends RecyclerView.Adapter<AdmissionsPlanAdapter.Holder> {

    private Activity activity;
    /**
     * Owned by the adapter. setPlans copies entries into it, so the caller's list can change later
     * without affecting the rows shown.
     */
    private List<AdmissionsPlanBean> plans = new ArrayList<>();
    /**
     * This stays null until setOnItemClickListener is called. A row tap calls it without a null
     * check, so it must be set before rows can be tapped.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public AdmissionsPlanAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admissions_plan_layout, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(Holder holder, int position) {
        AdmissionsPlanBean admissionsPlanBean = plans.get(position);
        holder.openAdmissionsName.setText(admissionsPlanBean.getName());
        // The academy_code string resource is used as a prefix and the bean's code is appended
        // straight after it, with no separator added.
        holder.openAdmissionsCode.setText(activity.getResources().getString(R.string.academy_code)+admissionsPlanBean.getAcademyCode());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.open_admissions_name)
        TextView openAdmissionsName;
        @BindView(R.id.open_admissions_code)
        TextView openAdmissionsCode;

        Holder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's position at the moment of the tap, not the position it
                    // had when it was bound.
                    listener.onItemClick(itemView, getPosition());
                }
            });
        }
    }

    public void setPlans(List<AdmissionsPlanBean> plans) {
        // Clears and then refills the same list object. notifyDataSetChanged then redraws every
        // row. A null argument makes addAll throw.
        this.plans.clear();
        this.plans.addAll(plans);
        notifyDataSetChanged();
    }
}
