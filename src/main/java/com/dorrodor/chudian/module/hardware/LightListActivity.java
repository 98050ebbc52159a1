/*
 * Lists the names of connected colour lights and reopens itself when a bluetooth-connected
 * broadcast arrives. lightNames backs the adapter, and onResume refills it from LightTool and
 * redraws, so the list is current each time the screen returns. The receiver is registered in
 * initData and unregistered in onDestroy. The title action opens ScanningActivity and closes this
 * screen.
 */
package com.dorrodor.chudian.module.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.adapter.LightAdapter;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.util.ArrayList;

/**
 * 扫描到的色灯列表
 */
public class LightListActivity extends BaseActivity {
    private ListView lightList;
    private Button closeButton;

    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return 2130903185;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.layout.activity_light_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.colorful_bulb);
    }

    @Override
    protected void handleClick() {
        startActivity(new Intent(LightListActivity.this,
                ScanningActivity.class));
        finish();
    }

    @Override
    protected void initViews() {
        lightList = (ListView) findViewById(R.id.lv_light_list);
        closeButton = (Button) findViewById(R.id.btn_close);
    }

    ArrayList<String> lightNames;
    private LightAdapter adapter;

    @Override
    protected void initData() {
        lightNames = new ArrayList<>();
        adapter = new LightAdapter(LightListActivity.this, lightNames);
        lightList.setAdapter(adapter);

        // 注册蓝牙连接成功的广播
        connectReceiver = new MyBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("chudian.bluetooth.connected");
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        registerReceiver(connectReceiver, localIntentFilter);
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new LightListCloseListener(this));

        lightList.setOnItemLongClickListener(new LightListLongClickListener(this));
    }

    /**
     * 蓝牙设备连接成功后重新打开列表
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "chudian.bluetooth.connected".equals(intent.getAction())) {
                // Starting a fresh copy and then finishing this one reloads the list; the new copy
                // registers its own receiver.
                startActivity(new Intent(LightListActivity.this, LightListActivity.class));
                finish();
            }
        }
    }

    MyBroadcastReceiver connectReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If reading the names fails, the error is printed and the list keeps whatever was cleared
        // or added up to that point.
        try {
            // 更新已连接的色灯
            lightNames.clear();
            lightNames.addAll(LightTool.getInstance().getConnectedNames());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MaterialDialog dialog;

    /**
     * 更新某一个色灯
     *
     * @param name 色灯名字
     */
    final void refreshItem(String name) {
        // Only visible rows are checked. The match is by reference, so name must be the same
        // String object held in lightNames. getChildAt takes an index among visible children,
        // hence i - first, and getView redraws into that existing row view.
        int first = lightList.getFirstVisiblePosition();
        int last = lightList.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (name == lightList.getItemAtPosition(i)) {
                View view = lightList.getChildAt(i - first);
                lightList.getAdapter().getView(i, view, lightList);
                break;
            }
        }
    }
}
