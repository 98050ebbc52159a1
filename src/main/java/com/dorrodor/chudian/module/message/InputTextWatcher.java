package com.dorrodor.chudian.module.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The send button shows in place of the more button while there is text to send.
 */
class InputTextWatcher implements TextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.sendTextButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.addButton.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
