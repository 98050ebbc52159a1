/*
 * A click on the attached view opens the activity's input bar through showInput. It does not close
 * the screen.
 */
package com.dorrodor.chudian.module.discovery;

import android.view.View;

class MediaBackClickListener implements View.OnClickListener {
    final MediaDetailActivity activity;
    MediaBackClickListener(MediaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInput();
    }
}
