/*
 * Builds the birthday date picker on the first click, keeps it on ProfileActivity and shows it on
 * every click. The picker spans the last forty years, starts at the date already shown, and
 * reports the chosen date to BirthdaySelectListener.
 */
package com.dorrodor.chudian.module.personal;

import android.text.TextUtils;
import android.view.View;

import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.widget.picker.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

class BirthdayClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    BirthdayClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setup runs only once; later clicks reuse the same picker, so its preset date is set from
        // the text shown at the first click.
        if (activity.birthdayPicker == null) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            activity.birthdayPicker = new TimePickerDialog(activity, TimePickerDialog.Type.YEAR_MONTH_DAY);
            // If the current year is Y, the selectable years run from Y-40 to Y.
            activity.birthdayPicker.setRange(currentYear - 40, currentYear);
            try {
                // Both checks must pass: the text is non-empty and is not whitespace alone.
                if (!TextUtils.isEmpty(activity.birthdayView.getText())
                        && !"".equals(activity.birthdayView.getText().toString().trim())) {
                    String date = activity.birthdayView.getText().toString();
                    // Parses with the activity's shared dateFormat, the one BirthdaySelectListener
                    // formats with; text it cannot parse lands in the catch, and the picker keeps
                    // its default date.
                    Date defaultTime = activity.dateFormat.parse(date);
                    activity.birthdayPicker.setDate(defaultTime);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfo("--------------时间设置出错了-------------");
            }
            activity.birthdayPicker.setCyclic(true);
            activity.birthdayPicker.setOnTimeSelectListener(new BirthdaySelectListener(this));
        }
        activity.birthdayPicker.show();
    }
}
