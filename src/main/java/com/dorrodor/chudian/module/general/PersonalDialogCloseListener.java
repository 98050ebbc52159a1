/*
 * Click handler that dismisses the MaterialDialog it was built with; the fragment reference is
 * stored but not used.
 */
package com.dorrodor.chudian.module.general;

import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class PersonalDialogCloseListener
        implements View.OnClickListener {
    final PersonalFragment fragment;
    final MaterialDialog dialog;

    PersonalDialogCloseListener(PersonalFragment f, MaterialDialog d) {
        this.fragment = f;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
