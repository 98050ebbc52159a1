/*
 * Click handler that treats a tap on the big picture like the back key.
 */
package com.dorrodor.chudian.module.message;

import android.view.View;

/**
 * A tap on the picture closes it.
 */
class BigImageClickListener implements View.OnClickListener {
    final ShowBigImage activity;

    BigImageClickListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so any back handling the screen has also runs.
        activity.onBackPressed();
    }
}
