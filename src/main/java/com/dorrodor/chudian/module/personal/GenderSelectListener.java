/*
 * Turns the picker's first-column index into a boolean, where 0 means male. It stores that on the
 * local user and sends it as the "male" field.
 */
package com.dorrodor.chudian.module.personal;

import com.dorrodor.chudian.widget.picker.OptionsPickerDialog;

class GenderSelectListener implements OptionsPickerDialog.OnOptionsSelectListener {

    final GenderPickClickListener parent;

    GenderSelectListener(GenderPickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        parent.activity.user.setMale(options1 == 0);
        parent.activity.updateField("male", options1 == 0);
    }
}
