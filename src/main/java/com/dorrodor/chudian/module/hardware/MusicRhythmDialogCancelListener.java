/*
 * Closes the given dialog when its button is clicked and changes nothing else, so the fragment's
 * light settings stay as they were.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class MusicRhythmDialogCancelListener implements View.OnClickListener {

    final MusicRhythmFragment fragment;
    final MaterialDialog dialog;

    MusicRhythmDialogCancelListener(MusicRhythmFragment fragment,
                                    MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
