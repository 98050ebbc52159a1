/*
 * Finishes the music list activity when the bound view is clicked, closing that screen.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

class MusicListCloseListener implements View.OnClickListener {

    final MusicListActivity activity;

    MusicListCloseListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
