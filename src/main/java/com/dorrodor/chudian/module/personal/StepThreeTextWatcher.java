/*
 * Keeps the fragment's code button enabled only while the input is exactly 11 characters long and
 * the button shows the label from this string resource.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.utils.TextWatcherAdapter;

class StepThreeTextWatcher extends TextWatcherAdapter {

    private final StepThreeFragment fragment;

    StepThreeTextWatcher(StepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With 10 or 12 characters, or any other button text, the button is disabled again on the
        // next change.
        if (s != null && s.length() == 11 && fragment.getString(2131296436).equals(
                fragment.codeButton.getText().toString())) {
            fragment.codeButton.setEnabled(true);
        } else {
            fragment.codeButton.setEnabled(false);
        }
    }

}
