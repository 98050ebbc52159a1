package com.dorrodor.chudian.module.message;

import com.dorrodor.chudian.module.hardware.libs.LightTool;

/**
 * Puts the lamp back to the colour it had before the lamp signal flashed it.
 */
class LampStateRunnable implements Runnable {
    final ChatActivity activity;
    final int state;

    LampStateRunnable(ChatActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        LightTool.getInstance().sendEffectOnce(state);
    }
}
