/*
 * Formats the date chosen in the birthday picker with the activity's dateFormat, then stores that
 * string on the in-memory user and sends it as the "birthday" field through updateField.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.picker.TimePickerDialog;

import java.util.Date;

class BirthdaySelectListener implements TimePickerDialog.OnTimeSelectListener {

    final BirthdayClickListener parent;

    BirthdaySelectListener(BirthdayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSelect(Date date) {
        parent.activity.user.setBirthday(parent.activity.dateFormat.format(date));
        parent.activity.updateField("birthday", parent.activity.dateFormat.format(date));
    }
}
