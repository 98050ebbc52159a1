/*
 * Click handler that only dismisses RegisterActivity's backDialog, which must already be assigned
 * when the click arrives.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
    }
}
