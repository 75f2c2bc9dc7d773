/*
 * List adapter for C2DropDownMenu that draws each C2DropMenuBean in one of two row layouts, chosen
 * by the type given at construction. Type 0 rows show the name plus a check icon and change text
 * colour with the selected flag; every other type shows only the name. Rows are recycled through a
 * view holder kept in each view's tag.
 */
package com.c2.mobile.container.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c2.mobile.runtime.bean.C2DropMenuBean;
import com.c2.mobile.runtime.R;

import java.util.List;

public class C2DropDownMenuAdapter extends BaseAdapter {
    public List<C2DropMenuBean> items;
    public int type;
    public LayoutInflater inflater;

    public C2DropDownMenuAdapter(Context context, int type, List<C2DropMenuBean> menuItems) {
        this.type = type;
        this.items = menuItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn; getItem and getView still expect a
        // non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // type is fixed for the adapter's life, so a recycled view always carries the holder class
        // this branch expects.
        if (type == 0) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.drop_down_menu_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.tv_name);
                viewHolder.iconView = convertView.findViewById(R.id.iv_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final C2DropMenuBean item = items.get(position);
            viewHolder.nameView.setText(item.getName());
            // Colour and icon are set on both the selected and unselected paths, so a recycled row
            // never keeps the state of its previous item.
            viewHolder.nameView.setTextColor(Color.parseColor(item.isSelected() ? "#1890FF" : "#111F2C"));
            viewHolder.iconView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            HelpViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.drop_down_menu_help_item, null);
                viewHolder = new HelpViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HelpViewHolder) convertView.getTag();
            }
            final C2DropMenuBean item = items.get(position);
            viewHolder.nameView.setText(item.getName());
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }

    public static class HelpViewHolder {
        public TextView nameView;
    }
}
