/*
 * Opens the chat screen for the tapped recent contact, passing the contact user's sid as userId
 * and the user object as toChatUser.
 */
package com.dorrodor.chudian.module.general;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.RecentContact;
import com.dorrodor.chudian.module.message.ChatActivity;

class MessageItemClickListener
        implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(fragment.context,
                ChatActivity.class);
        // Position indexes fragment.recentContacts directly, so that list must follow the
        // adapter's row order. The screen is started through fragment.context cast to Activity.
        intent.putExtra("userId", ((RecentContact) fragment.recentContacts
                .get(position)).getUser().getSid());
        intent.putExtra("toChatUser", ((RecentContact) fragment.recentContacts
                .get(position)).getUser());
        ((Activity) fragment.context).startActivity(intent);
    }
}
