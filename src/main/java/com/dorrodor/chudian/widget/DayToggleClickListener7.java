/*
 * Forwards a click to the selector's checkBox5 through performClick, which toggles it and runs its
 * check-change listener.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class DayToggleClickListener7 implements View.OnClickListener {
    final DaysSelector selector;

    DayToggleClickListener7(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.checkBox5.performClick();
    }
}
