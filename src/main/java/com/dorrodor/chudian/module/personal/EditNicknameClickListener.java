/*
 * Opens EditProfileActivity with the current nickname as the "content" extra and type 37, and
 * starts it for a result under the same request code 37.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;

class EditNicknameClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    EditNicknameClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        // Prefixing "" turns the nickname text into a String before it is put as the extra.
        intent.putExtra("content", "" + activity.nameView.getText().toString());
        intent.putExtra("type", 37);
        activity.startActivityForResult(intent, 37);
    }
}
