/*
 * Finishes the light list activity when the bound view is clicked, closing that screen.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class LightListCloseListener implements View.OnClickListener {

    final LightListActivity activity;

    LightListCloseListener(LightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
