/*
 * Copies the checkbox state into the fragment's agreed flag, so the fragment can read the current
 * choice later without querying the view.
 */
package com.dorrodor.chudian.module.personal;

import android.widget.CompoundButton;

class StepThreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final StepThreeFragment fragment;

    StepThreeCheckedListener(StepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.agreed = isChecked;
    }

}
