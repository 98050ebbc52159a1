/*
 * Forwards a click to the selector's checkBox6 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener2 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener2(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox6.performClick();
    }
}
