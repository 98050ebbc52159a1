/*
 * Lists two fixed lamp signal choices, help and rescue, as plain text rows and passes taps to
 * LampSignalItemClickListener, which receives this activity.
 */
package com.dorrodor.chudian.module.message;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;

import java.util.ArrayList;

public class LampSignalActivity extends BaseActivity {


    private ListView listView;
    private ArrayList<String> items;
    ArrayAdapter<String> adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.lamp_signal);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_activities);
    }

    @Override
    protected void initData() {
        items = new ArrayList<>();
        // The row positions follow this order: help is position 0 and rescue is position 1.
        items.add(getString(R.string.lamp_signal_help));
        items.add(getString(R.string.lamp_signal_rescue));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new LampSignalItemClickListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_list;
    }
}
