/*
 * Button handler for the conflict dialog. It closes the dialog and clears the activity's reference
 * to it, clears the stored session, finishes MainActivity and opens the login screen.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.module.personal.LoginActivity;

class MainLogoutListener
        implements View.OnClickListener {
    final MainActivity activity;

    MainLogoutListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.conflictDialog.dismiss();
        activity.conflictDialog = null;
        Configuration.clearSession();
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
