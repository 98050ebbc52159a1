/*
 * Opens EditProfileActivity with the current signature as the "content" extra and type 50, and
 * starts it for a result under the same request code 50.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;

class EditSignatureClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    EditSignatureClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        // The "" prefix turns the signature text into a String; an empty signature is sent as an
        // empty string.
        intent.putExtra("content", "" + activity.signatureView.getText().toString());
        intent.putExtra("type", 50);
        activity.startActivityForResult(intent, 50);
    }
}
