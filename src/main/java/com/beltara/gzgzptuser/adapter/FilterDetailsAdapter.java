/*
 * Shows filter choices with a tick on the selected rows. The selection is kept as a list of
 * adapter positions, and toggleSelection changes it. Position 0 can only be selected on its own.
 */
package com.beltara.gzgzptuser.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.bean.FilterDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class FilterDetailsAdapter extends BaseQuickAdapter {
    private Activity activity;

    /**
     * Holds the positions of the ticked rows, with no duplicates, because a position is only added
     * when it is absent.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public FilterDetailsAdapter(Activity activity, int layoutResId, List<FilterDetailsModel> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (FilterDetailsModel) item);
    }

    protected void convertItem(final BaseViewHolder helper, final FilterDetailsModel item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.filter_academy_name , item.getFilterData());
        // The tick visibility is set on every bind, so recycled rows show the current selection.
        helper.setVisible(R.id.filter_tick, selectedPositions.contains(adapterPosition));

    }

    /**
     * Toggles a position in the selection. Choosing 0, or choosing any row while 0 is selected,
     * first clears the others. For example, [2, 5] toggled with 0 gives [0], and then toggling 3
     * gives [3]. The live internal list is returned, not a copy.
     */
    public ArrayList toggleSelection(int position) {
        if (selectedPositions.contains(position)){
            // The list holds no duplicates, so this loop removes the single matching entry by its
            // index.
            for (int i =0 ; i < selectedPositions.size() ; i++){
                if (selectedPositions.get(i) == position){
                    selectedPositions.remove(i);
                }
            }
        }else{
            if (position == 0 || selectedPositions.contains(0)){
                selectedPositions.clear();
            }
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
        return selectedPositions;
    }

}
