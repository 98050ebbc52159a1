/*
 * Posts a TabChangeEvent for tab 1 on the default EventBus, then finishes the hosting activity, so
 * this screen closes as the tab change is announced.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.model.event.TabChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 切换到第二个标签页并关闭当前页面
 */
class TabChangeClickListener implements View.OnClickListener {
    final SubscribeRingFragment fragment;

    TabChangeClickListener(SubscribeRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new TabChangeEvent(1));
        fragment.getActivity().finish();
    }
}
