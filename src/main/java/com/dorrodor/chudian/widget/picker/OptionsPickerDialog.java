/*
 * Wraps one NumberPicker in an AlertDialog. setOptions maps the indexes 0 to size-1 to the option
 * texts, and OK passes the selected index to the listener as the first argument.
 */
package com.dorrodor.chudian.widget.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Dialog with one wheel of options; confirming gives the chosen index as options1 (the second and
 * third wheels are not used and give 0).
 */
public class OptionsPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    final NumberPicker picker;
    private OnOptionsSelectListener listener;

    public OptionsPickerDialog(Context context) {
        super(context);
        picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // With a null listener, Cancel only dismisses.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setOptions(ArrayList<String> options) {
        // NumberPicker rejects a range wider than its displayed values. Clearing them first lets
        // the range grow before the new labels are set.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[options.size()]));
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button has this listener.
        if (listener != null) listener.onOptionsSelect(picker.getValue(), 0, 0);
    }
}
