package com.dorrodor.chudian.module.personal;

import android.widget.EditText;

import com.dorrodor.chudian.utils.UIUtil;

import java.util.TimerTask;

/**
 * 功能：显示键盘
 */
class ShowKeyboardTask extends TimerTask {
    final LoginActivity activity;
    final EditText editText;

    ShowKeyboardTask(LoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Runs on the main thread when the posted delay has passed.
     */
    @Override
    public void run() {
        UIUtil.showKeyboard(activity, editText);
    }
}
