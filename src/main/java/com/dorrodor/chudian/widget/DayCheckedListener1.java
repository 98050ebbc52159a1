/*
 * Handles a check change on one day box: mirrors it into label5's colour and day5Checked, then
 * reports every day's state to the selector's listener.
 */
package com.dorrodor.chudian.widget;

import android.graphics.Color;
import android.widget.CompoundButton;

class DayCheckedListener1 implements CompoundButton.OnCheckedChangeListener {
    final DaysSelector selector;

    DayCheckedListener1(DaysSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck is undone when hasCheckedBox() reports none, and re-checking fires this
        // listener again with isChecked true.
        if (!isChecked && !selector.hasCheckedBox()) {
            buttonView.setChecked(true);
        } else {
            selector.label5.setTextColor(isChecked ? Color.RED : Color.BLACK);
            selector.day5Checked = isChecked;
            selector.saveCheckedStates();
            selector.listener.onItemCheckedChanged(selector.checkedStates);
            // Emptied right after the call, so a listener that keeps this list sees it empty.
            selector.checkedStates.clear();
        }
    }
}
