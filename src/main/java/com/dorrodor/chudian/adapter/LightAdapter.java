package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;

import java.util.ArrayList;

/**
 * Lists lights by MAC address, showing the name of the first registration that RegInfoManager
 * finds for each MAC, with a remove button on every row. Rows are recycled through a holder kept
 * in the view's tag.
 */
public class LightAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public LightAdapter(Context context, ArrayList<String> macs) {
        // Resource 0 is passed because getView inflates its own item layout.
        super(context, 0, macs);
        inflater = LayoutInflater.from(context);
    }

    protected class ViewHolder {
        private TextView nameView;
        private ImageView actionButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_light, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.light_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String mac = getItem(position);
        bindView(mac, holder);
        return convertView;
    }

    private void bindView(String mac, ViewHolder holder) {
        RegInfo reg = RegInfoManager.getInstance().findFirstByMac(mac);
        if (reg != null) {
            holder.nameView.setText(reg.getName());
        } else {
            // Falls back to a fixed label when no registration matches the MAC.
            holder.nameView.setText("Light-s1-1");
        }
        // A fresh listener is built on each bind, so a recycled row's button acts on the MAC it
        // shows now, not the one it showed before.
        holder.actionButton.setOnClickListener(new LightRemoveClickListener(this, mac));
    }
}
