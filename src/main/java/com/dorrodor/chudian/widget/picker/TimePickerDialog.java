/*
 * Three NumberPicker wheels for year, month and day sit in equal-width columns inside an
 * AlertDialog. This dialog listens to every wheel, so any change resets the day wheel's maximum to
 * the length of the shown month. OK builds the chosen date from the three values.
 */
package com.dorrodor.chudian.widget.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog with year, month and day wheels; confirming gives the picked day (at midnight) to the
 * OnTimeSelectListener. Years run over setRange, the days follow the month shown.
 */
public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    final NumberPicker year, month, day;
    private OnTimeSelectListener listener;

    public TimePickerDialog(Context context, Type type) {
        super(context);
        LinearLayout wheels = new LinearLayout(context);
        // Years run 1900 to 2100 until setRange changes them.
        year = addWheel(wheels, 1900, 2100);
        month = addWheel(wheels, 1, 12);
        day = addWheel(wheels, 1, 31);
        setView(wheels);
        setDate(new Date());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener(this);
        // Zero width with weight 1 gives each wheel a third of the row.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setRange(int startYear, int endYear) {
        // NumberPicker clamps the current value into the new range.
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based, so the wheel shows them plus 1.
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // Setting values in code does not fire the listener, so the day limit is set by hand. This
        // comes before setting the day: on the 31st with the wheel still limited to 28, the day
        // would otherwise be clamped to 28.
        onValueChange(month, 0, month.getValue());
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        // When off, the wheels stop at their ends instead of wrapping around.
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Keeps the day wheel within the days of the year and month shown. */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so day 1 of the shown month is used for the length
        // check. February gives 28, or 29 in a leap year.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        // Lowering the maximum also pulls a larger current day down to it.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar calendar = Calendar.getInstance();
        // Cleared fields give midnight. The day wheel is already within the month, so nothing
        // rolls over.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        if (listener != null) listener.onTimeSelect(calendar.getTime());
    }
}
