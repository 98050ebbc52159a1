/*
 * Shows an array of strings as labels, choosing each label's background from the row's place in
 * the list. The first and last rows get their own top and bottom shapes, and a one-item list uses
 * a standalone background instead.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrodor.chudian.R;

public class MoreItemAdapter extends ArrayAdapter<String> {
    private Context context;

    public MoreItemAdapter(Context context, String[] strings) {
        super(context, 0, strings);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_more, null);
            ItemHolder holder = new ItemHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.label_view);
            convertView.setTag(holder);
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();
        holder.labelView.setText(item);
        // Position picks the background: 0 gets the top shape, the last index gets the bottom
        // shape, and every other row gets the middle one. With three items, rows 0, 1 and 2 get
        // top, middle and bottom.
        if (position == 0) {
            holder.labelView.setBackgroundResource(R.drawable.update_content_bg_top);
        } else if (position == getCount() - 1) {
            holder.labelView.setBackgroundResource(R.drawable.update_content_bg_bottom);
        } else {
            holder.labelView.setBackgroundResource(R.drawable.update_content_bg);
        }

        // A single row is both first and last, so this replaces the top background chosen above
        // with the standalone button background.
        if (getCount() == 1) {
            holder.labelView.setBackgroundResource(R.drawable.update_button_bg);
        }

        return convertView;
    }

    private class ItemHolder {
        public TextView labelView;
    }
}
