/*
 * Remove button for a light entry: it disconnects the device named by the string through
 * LightTool, removes the same string from the adapter and redraws the list.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.module.hardware.libs.LightTool;

class LightRemoveClickListener implements View.OnClickListener {

    final LightAdapter adapter;
    final String text;

    LightRemoveClickListener(LightAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        LightTool.getInstance().disconnectDevice(text);
        adapter.remove(text);
        adapter.notifyDataSetChanged();
    }

}
