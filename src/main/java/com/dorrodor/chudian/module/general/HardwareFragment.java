/*
 * Controls a Bluetooth light through the LightTool singleton and shows one of four state layouts.
 * The states are 1 connected, 2 Bluetooth off, 3 no device, and 4 no Bluetooth hardware. onResume
 * picks the state and subscribes to Bluetooth state broadcasts and to EventBus events, and
 * ConnectEvent and TabChangeEvent then update the screen. The colour panel and the preset popup
 * hand their choices to listener classes that receive this fragment and send effects through
 * applyLight.
 */
package com.dorrodor.chudian.module.general;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BottomFragment;
import com.dorrodor.chudian.model.event.TabChangeEvent;
import com.dorrodor.chudian.module.hardware.event.ConnectEvent;
import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.LightPanelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 硬件
 */
public class HardwareFragment extends BottomFragment {

    private final String tag = "HardwareFragment";

    //UI
    LightPanelView panel;

    TextView statusText;
    TextView colorText;

    //状态布局
    private RelativeLayout stateOffLayout;
    private RelativeLayout stateNoDeviceLayout;
    private RelativeLayout stateNoBluetoothLayout;
    private LinearLayout stateOnLayout;

    private BroadcastReceiver stateReceiver;

    private Button connectButton;
    private Button enableButton;
    private TextView titleText;
    private ImageView iconView;

    Long startTime;

    /**
     * 应用灯光效果
     */
    void applyLight(int mode, int value) {
        // restartEffect(-1, 0) always runs before sendEffect, so every mode and value change goes
        // through both calls in that order.
        LightTool.getInstance().restartEffect(-1, 0);
        LightTool.getInstance().sendEffect(mode, value);
    }

    final void setBrightness(int value) {
        // The brightness value is passed as the mode argument, with 0 as the value.
        applyLight(value, 0);
    }

    /**
     * 显示弹出菜单
     */
    final void showColorMenu() {
        View colorView = getActivity().getLayoutInflater().inflate(R.layout.popup_window_color, null);
        GridView colorGridView = (GridView) colorView.findViewById(R.id.gridView);
        PopupWindow window = new PopupWindow(colorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cV2)));
        // menus and images are parallel arrays of nine entries each. The loop indexes images by
        // menus.length, so both arrays must keep the same length and order.
        String[] menus = new String[]{ getString(R.string.text_basic_blackwhite), getString(R.string.text_basic_flashrect), getString(R.string.text_basic_flashandblackwhite)
                , getString(R.string.text_basic_roundflashandblackwhite), getString(R.string.text_basic_roundandblackwhite)
                , getString(R.string.text_basic_music), getString(R.string.text_basic_jump)
                , getString(R.string.text_basic_strobe), getString(R.string.text_basic_color)};
        int[] images = new int[]{ R.drawable.pic_basic_blackandwhite, R.drawable.pic_basic_flashs
                , R.drawable.pic_basic_middleblinksquare, R.drawable.pic_basic_sportblinksquare, R.drawable.pic_basic_sportsquare
                , R.drawable.pic_basic_music, R.drawable.pic_basic_smooth
                , R.drawable.pic_basic_inbursts, R.drawable.pic_basic_color};
        List<Map<String,Object>> items = new ArrayList<>();
        for (int i = 0; i < menus.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("image", images[i]);
            item.put("text", menus[i]);
            items.add(item);
        }
        // Each map's "image" value is bound to colorImage and its "text" value to colorText.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.item_gridview_popwindow_color
                , new String[]{"image", "text"}, new int[]{R.id.colorImage, R.id.colorText});
        colorGridView.setAdapter(adapter);
        // Each grid item scales from 0.5 to 1.2 about its centre over 300 ms. A delay of 0.2 of
        // the duration staggers the items by 60 ms in normal order.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(300);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.2f);
        controller.setInterpolator(new OvershootInterpolator(0.3f));
        colorGridView.setLayoutAnimation(controller);
        colorGridView.setOnItemClickListener(new HardwarePresetColorItemClickListener(this));
        // The popup fills the window from the top. It is focusable and outside-touchable with a
        // background drawable, so touching outside or pressing back dismisses it.
        window.showAtLocation(stateOnLayout, Gravity.TOP, 0, 0);
    }

    /**
     * 注册广播
     */
    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // A new receiver is created on each resume; onPause unregisters it, which keeps
        // registration paired.
        stateReceiver = new HardwareBluetoothReceiver(this);
        getActivity().registerReceiver(stateReceiver, filter);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        panel = (LightPanelView) view.findViewById(R.id.panelView);

        stateOffLayout = (RelativeLayout) view.findViewById(R.id.stateOffLayout);
        stateNoDeviceLayout = (RelativeLayout) view.findViewById(R.id.stateNoDeviceLayout);
        stateOnLayout = (LinearLayout) view.findViewById(R.id.stateOnLayout);

        connectButton = (Button) stateNoDeviceLayout.findViewById(R.id.connectButton);
        enableButton = (Button) stateOffLayout.findViewById(R.id.enableButton);

        titleText = (TextView) view.findViewById(R.id.titleText);
        colorText = (TextView) view.findViewById(R.id.colorText);
        statusText = (TextView) view.findViewById(R.id.statusText);
        iconView = (ImageView) view.findViewById(R.id.iconView);

        stateNoBluetoothLayout = (RelativeLayout) view.findViewById(R.id.stateNoBluetoothLayout);

        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initListeners() {
        titleText.setOnClickListener(new HardwareLightListClickListener(this));
        statusText.setOnClickListener(new HardwareModeToggleClickListener(this));
        colorText.setOnClickListener(new HardwareModeToggleSecondClickListener(this));
        panel.setColorChangeListener(new HardwareColorPanelChangeListener(this));
        panel.setOnCloseClickListener(new HardwarePanelCloseListener(this));
        enableButton.setOnClickListener(new HardwareBluetoothEnableClickListener(this));
        connectButton.setOnClickListener(new HardwareScanClickListener(this));
        iconView.setOnClickListener(new HardwareRefreshClickListener(this));
    }

    /**
     * 显示状态页面
     */
    public void showState(int state) {
        // Every layout is hidden first, so exactly one shows for states 1 to 4, and none shows for
        // any other value.
        stateOffLayout.setVisibility(View.GONE);
        stateNoDeviceLayout.setVisibility(View.GONE);
        stateOnLayout.setVisibility(View.GONE);
        stateNoBluetoothLayout.setVisibility(View.GONE);
        switch (state) {
            case 4:
                stateNoBluetoothLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                stateOnLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                stateNoDeviceLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateOffLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hardware;
    }

    @Override
    public String getPageName() {
        return "HardwareFragment";
    }

    public void onEventMainThread(TabChangeEvent event) {
        // When the event carries value 2 and the panel is off, the panel is turned on and set to
        // red, and applyLight(-1, 255) is sent.
        if (event.getValue() == 2 && panel.isTurnOff()) {
            panel.setTurnOff(false);
            panel.setColorDegress(Color.RED);
            panel.invalidate();
            applyLight(-1, 255);
        }
    }

    public void onEventMainThread(ConnectEvent event) {
        // Only code 0 is handled. It shows the no-device page when LightTool is not connected and
        // the connected page when it is; other codes change nothing.
        if (event.getCode() == 0
                && !LightTool.getInstance().isConnected()) {
            showState(3);
        } else if (event.getCode() == 0) {
            showState(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(stateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks run in order: hardware present, then Bluetooth enabled, then device
        // connected.
        if (!Utils.hasBluetooth()) {
            showState(4);
        } else if (!Utils.isBluetoothEnabled(getActivity())) {
            showState(2);
        } else if (LightTool.getInstance().isConnected()) {
            showState(1);
        } else {
            showState(3);
        }
        registerStateReceiver();
        try {
            // Registration happens on every resume but unregistration only in onStop. A resume
            // after a pause without a stop finds the fragment already registered, and the
            // exception this throws is caught here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
