/*
 * Runs a six-second ScanView scan with LightTool's scanning flag set, and on the
 * "chudian.bluetooth.connected" broadcast opens LightListActivity and finishes itself. onDestroy
 * undoes the receiver, flag and scan set up in initViews and bindListeners.
 */
package com.dorrodor.chudian.module.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorrodor.chudian.app.BottomActivity;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.widget.ScanView;

/**
 * 扫描设置界面
 */
public class ScanningActivity extends BottomActivity {

    private ScanView scanView;
    MyBroadcastReceiver connectReceiver;

    @Override
    protected void initViews2() {

    }

    @Override
    protected int getStatusBarColor() {
        return 2131558436;
    }

    @Override
    protected void initViews() {
        scanView = (ScanView) findViewById(2131689742);
        // Scan time is 6000 ms; the end and restart listeners both receive this activity.
        scanView.setScanTime(6000);
        LightTool.getInstance().setScanning(true);
        scanView.startScan();
        scanView.setListener(new ScanEndListener(this));
        scanView.setRestartListener(new ScanRestartListener(this));
    }

    @Override
    protected void bindListeners() {
        connectReceiver = new MyBroadcastReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction("chudian.bluetooth.connected");
        registerReceiver(connectReceiver, connectFilter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968646;
    }


    /**
     * 广播接收器
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Other actions and a null intent are ignored; finishing after starting the list
                // screen removes the scanning screen from the back stack.
                if ("chudian.bluetooth.connected".equals(action)) {
                    startActivity(new Intent(ScanningActivity.this, LightListActivity.class));
                    ScanningActivity.this.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in bindListeners, then clears the scanning flag before
        // the view's scan stops.
        unregisterReceiver(connectReceiver);
        LightTool.getInstance().setScanning(false);
        scanView.stopScan();
    }
}
