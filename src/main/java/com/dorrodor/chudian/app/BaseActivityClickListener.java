/*
 * Forwards every click on the views it is attached to into the owning activity's handleClick
 * method, whichever view was clicked.
 */
package com.dorrodor.chudian.app;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
