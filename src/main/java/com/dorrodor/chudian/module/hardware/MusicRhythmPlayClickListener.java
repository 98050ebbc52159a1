/*
 * On click, applies light mode 5 with the fragment's current lightColor and modeButtonColor, then
 * dismisses the dialog that holds this button.
 */
package com.dorrodor.chudian.module.hardware;

import android.view.View;

import com.dorrodor.chudian.widget.MaterialDialog;

class MusicRhythmPlayClickListener implements View.OnClickListener {

    final MusicRhythmFragment fragment;
    final MaterialDialog dialog;

    MusicRhythmPlayClickListener(MusicRhythmFragment fragment,
                                 MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.applyLightMode(5, fragment.lightColor, fragment.modeButtonColor);
        dialog.dismiss();
    }
}
