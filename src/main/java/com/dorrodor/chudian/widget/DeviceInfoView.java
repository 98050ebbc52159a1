/*
 * Row view that inflates a device-info layout into itself and fills it from a DeviceInfo in bind.
 * A missing name comes from the registration store or a fixed placeholder; missing brand, model
 * and version get fixed defaults. The toggle button and name click handlers are attached on every
 * bind.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.model.bean.DeviceInfo;
import com.dorrodor.chudian.model.bean.RegInfo;
import com.dorrodor.chudian.model.dao.RegInfoManager;

public class DeviceInfoView extends LinearLayout {

    private TextView indexView;
    private TextView macView;
    private ImageButton deleteButton;
    private TextView brandView;
    private TextView modelView;
    private TextView statusView;
    private TextView versionView;

    LinearLayout container;
    TextView nameView;

    View lineView;

    MaterialDialog dialog;

    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view puts the inflated children under it, so the findViewById calls
        // below search them; an id absent from the layout leaves its field null.
        LayoutInflater.from(context)
                .inflate(2130968728, this, true);
        this.indexView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_index);
        this.nameView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_name);
        this.macView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_mac);

        this.deleteButton = (ImageButton) findViewById(com.dorrodor.chudian.R.id.btn_toggle);
        this.container = (LinearLayout) findViewById(com.dorrodor.chudian.R.id.info_container);
        this.brandView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_brand);
        this.modelView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_model);
        this.statusView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_status);
        this.versionView = (TextView) findViewById(com.dorrodor.chudian.R.id.tv_dev_ver);

        this.lineView = findViewById(R.id.line1);
    }

    /**
     * 设备信息
     */
    public void bind(int index, DeviceInfo info) {
        // Concatenation with "" turns the int into text; a null MAC becomes the text "null"
        // instead of throwing.
        this.indexView.setText(index + "");
        this.macView.setText(info.getMac() + "");
        // Name order: the device's own name, else the name registered for the same MAC, else a
        // fixed placeholder.
        if (info.getName() == null) {
            RegInfo regInfo = RegInfoManager.getInstance()
                    .findByMac(info.getMac());
            if (regInfo != null) {
                this.nameView.setText(regInfo.getName());
            } else {
                this.nameView.setText("未知设备");
            }

        } else {
            this.nameView.setText(info.getName());
        }
        // Same status text for every device, whatever info holds.
        this.statusView.setText("YES");
        this.brandView.setText(info.getBrand() == null ? "Acme" : info.getBrand());
        this.modelView.setText(info.getModel() == null ? "Acme智能灯" : info.getModel());
        this.versionView.setText(info.getVersion() == null ? "V1.232.11" : info.getVersion());

        // Fresh listeners on each bind replace earlier ones, so a reused row acts on the
        // DeviceInfo it was last bound to.
        this.deleteButton.setOnClickListener(new DeviceInfoToggleListener(this));
        this.nameView.setOnClickListener(new DeviceInfoEditClickListener(this, info));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
