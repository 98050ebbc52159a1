/*
 * Forwards the contact adapter's add-friend action to the activity's onContactClick, so adding
 * from a row follows the same path as clicking that contact.
 */
package com.dorrodor.chudian.module.clock;

import com.dorrodor.chudian.adapter.ContactAdapter;
import com.dorrodor.chudian.model.bean.Contact;

/**
 * 联系人点击事件，添加朋友
 */
class ContactAddFriendListener implements ContactAdapter.AddFriendListener {
    final ContactActivity activity;

    ContactAddFriendListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddFriend(Contact contact) {
        activity.onContactClick(contact);
    }
}
