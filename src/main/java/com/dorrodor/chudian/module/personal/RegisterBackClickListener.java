/*
 * Back-button handler that only finishes the registration activity.
 */
package com.dorrodor.chudian.module.personal;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
