/*
 * Draws a volunteer table from rows whose item type picks one of three layouts: a batch header
 * with name and score, a university block with its own nested list of majors, or a list of open
 * slots. Each bind of a university block builds a fresh inner adapter over that row's majors list.
 * Taps on the block's refill, up and down buttons go to the listener set by setChildClickListener,
 * along with that same list. The caller can then change the list and refresh the inner adapter it
 * is handed.
 */
package com.beltara.gzgzptuser.adapter.table;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.table.FillVolunteer;
import com.beltara.gzgzptuser.bean.table.MajorBean;
import com.beltara.gzgzptuser.bean.table.VolunteerTableModle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The rows of a volunteer table: a batch header (type 1); a filled university (type 2), whose
 * majors list starts with a summary row (with the refill button) and the university-name row,
 * each later row a major, all but the summary with up/down buttons; and the batch's open slots
 * (type 3). A tap on a button of a university block reports the block's adapter, the button, the
 * row in the block and the block's majors.
 */
public class VolunteerTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Held as given, not copied, so changes the caller makes to it show up after a notify call.
     */
    private final List<VolunteerTableModle> items;
    /**
     * Read when a button is tapped, not when a block is bound, so a listener set after binding
     * still gets the taps. With no listener set, taps do nothing.
     */
    private OnChildClickListener childClickListener;

    public interface OnChildClickListener {
        void onChildClick(BaseQuickAdapter adapter, View view, int position, List<MajorBean> majors);
    }

    public VolunteerTableAdapter(Activity activity, List<VolunteerTableModle> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setChildClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VolunteerTableModle.TYPE_LIST_ONE ? R.layout.item_volunteer_batch
                : viewType == VolunteerTableModle.TYPE_LIST_TWO ? R.layout.item_volunteer_univ : R.layout.item_volunteer_fill;
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. Views are looked up again
        // at each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VolunteerTableModle item = items.get(position);
        View view = holder.itemView;
        if (item.getItemType() == VolunteerTableModle.TYPE_LIST_ONE) {
            ((TextView) view.findViewById(R.id.tv_batch_name)).setText(item.getBatchName());
            ((TextView) view.findViewById(R.id.tv_batch_score)).setText(item.getBatchScore());
        } else if (item.getItemType() == VolunteerTableModle.TYPE_LIST_TWO) {
            bindUniversity((RecyclerView) view.findViewById(R.id.rv_volunteer_majors), item.getMajorBeanList());
        } else {
            LinearLayout slots = view.findViewById(R.id.ll_fill_volunteers);
            // A recycled slot row still holds the slots of the row it showed before, so these are
            // cleared before the new ones are added.
            slots.removeAllViews();
            for (FillVolunteer slot : item.getFillVolunteerList()) {
                TextView text = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_volunteer_slot, slots, false);
                text.setText(slot.getBatchName() + "  " + slot.getVolunteerOrder());
                slots.addView(text);
            }
        }
    }

    private void bindUniversity(RecyclerView list, final List<MajorBean> majors) {
        BaseQuickAdapter<MajorBean, BaseViewHolder> adapter = new BaseQuickAdapter<MajorBean, BaseViewHolder>(R.layout.item_volunteer_major, majors) {
            @Override
            protected void convert(BaseViewHolder helper, MajorBean major) {
                // Position 0 is the summary row. Its major name field supplies the text after the
                // fixed prefix, and its order field fills the second column, with a fixed suffix
                // added when isObey is "1".
                boolean summary = helper.getLayoutPosition() == 0;
                helper.setText(R.id.tv_major_order, summary ? "平行志愿" + major.getMajorName() : major.getMajorOrder())
                        .setText(R.id.tv_major_name, summary
                                ? major.getMajorOrder() + ("1".equals(major.getIsObey()) ? "  服从调剂" : "") : major.getMajorName())
                        .setText(R.id.tv_major_code, summary ? "" : major.getMajorCode());
                helper.getView(R.id.tv_refill).setVisibility(summary ? View.VISIBLE : View.GONE);
                helper.getView(R.id.iv_up).setVisibility(summary ? View.GONE : View.VISIBLE);
                helper.getView(R.id.iv_down).setVisibility(summary ? View.GONE : View.VISIBLE);
                // Every row gets listeners on all three buttons, but a hidden button cannot be
                // tapped. So the summary row only reports refill, and the other rows only report
                // up and down.
                helper.addOnClickListener(R.id.tv_refill).addOnClickListener(R.id.iv_up).addOnClickListener(R.id.iv_down);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(adapter, view, position, majors);
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The inner list does not take part in nested scrolling, so drags scroll the outer table.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }
}
