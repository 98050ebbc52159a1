/*
 * Button handler for the removed-account dialog. It dismisses the dialog and drops the activity's
 * reference, then finishes MainActivity and opens the login screen; unlike the conflict handler,
 * it does not clear the session.
 */
package com.dorrodor.chudian.module.general;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.personal.LoginActivity;

class MainUnbindListener
        implements View.OnClickListener {
    final MainActivity activity;

    MainUnbindListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.removedDialog.dismiss();
        activity.removedDialog = null;
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
