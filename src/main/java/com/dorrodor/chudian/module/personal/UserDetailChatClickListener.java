/*
 * Handles a click on the chat button and picks one of two actions from the state label's current
 * text.
 */
package com.dorrodor.chudian.module.personal;

import android.content.Intent;
import android.view.View;

import com.dorrodor.chudian.module.message.ChatActivity;

class UserDetailChatClickListener implements View.OnClickListener {

    private final UserDetailActivity activity;

    UserDetailChatClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the label equals this string resource, the user is added as a friend. Any other
        // text opens ChatActivity with the id and the User object as extras, which requires User
        // to be Parcelable or Serializable.
        if (activity.getString(2131296712)
                .equals(activity.stateText.getText().toString())) {
            activity.addFriend(activity.user);
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userId", activity.userId);
            intent.putExtra("toChatUser", activity.user);
            activity.startActivity(intent);
        }
    }

}
