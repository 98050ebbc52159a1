/*
 * Forwards a click to the selector's checkBox1 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener1 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener1(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox1.performClick();
    }
}
