/*
 * Creates the gender options picker on the first click, caches it on ProfileActivity and shows it
 * on every click. GenderSelectListener receives the selection.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

import com.dorrodor.chudian.widget.picker.OptionsPickerDialog;

import java.util.ArrayList;

class GenderPickClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    GenderPickClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.genderPicker == null) {
            activity.genderPicker = new OptionsPickerDialog(activity);
            // List order sets the index GenderSelectListener reads: position 0 counts as male and
            // position 1 as not male.
            ArrayList<String> genders = new ArrayList<>();
            genders.add(activity.getString(2131296484));
            genders.add(activity.getString(2131296417));
            activity.genderPicker.setOptions(genders);
            activity.genderPicker.setOnOptionsSelectListener(new GenderSelectListener(this));
        }
        activity.genderPicker.show();
    }
}
