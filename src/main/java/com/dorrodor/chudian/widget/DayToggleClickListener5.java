/*
 * Forwards a click to the selector's checkBox3 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener5 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener5(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox3.performClick();
    }
}
