/*
 * Enables the code button only while the phone field holds a number of acceptable length and the
 * button shows a particular label.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.utils.TextWatcherAdapter;

class ForgottenPhoneWatcher extends TextWatcherAdapter {

    private final ForgottenActivity activity;

    ForgottenPhoneWatcher(ForgottenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In Chinese mode the text must be exactly 11 characters, otherwise more than 6, so 7
        // characters pass only outside Chinese mode. Any button text other than that resource
        // string keeps the button disabled.
        if (s != null && (activity.isChineseMode ? s.length() == 11 : s.length() > 6) && activity
                .getString(2131296436).equals(activity.codeButton.getText().toString())) {
            activity.codeButton.setEnabled(true);
        } else {
            activity.codeButton.setEnabled(false);
        }
    }

}
