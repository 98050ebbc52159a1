package com.dorrodor.chudian.module.message;

import android.graphics.Color;

import com.dorrodor.chudian.module.hardware.libs.LightTool;
import com.easemob.chat.EMMessage;

/**
 * A lamp signal flashes the lamp, yellow for help (0) and red for rescue (1); once its animation
 * has played, its row is redrawn.
 */
class ChatLampListener implements ChatActivity.LampListener {
    final ChatActivity activity;

    ChatLampListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLampStatus(int lampStatus) {
        LightTool.getInstance().sendEffectOnce(lampStatus == 0 ? Color.YELLOW : Color.RED);
    }

    @Override
    public void onLampMessage(EMMessage message) {
        activity.messageAdapter.refresh();
    }
}
