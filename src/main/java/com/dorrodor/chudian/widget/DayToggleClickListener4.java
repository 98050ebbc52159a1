/*
 * Forwards a click to the selector's checkBox2 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener4 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener4(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox2.performClick();
    }
}
