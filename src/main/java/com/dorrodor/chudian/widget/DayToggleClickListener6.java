/*
 * Forwards a click to the selector's checkBox4 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener6 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener6(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox4.performClick();
    }
}
