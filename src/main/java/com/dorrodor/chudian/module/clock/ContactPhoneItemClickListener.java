/*
 * Handles a tap in one contact's phone-number list: the tapped position indexes that contact's
 * phone list, so it must lie within it, the number found starts an add-friend request, and the
 * activity's dialog is then closed.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;
import android.widget.AdapterView;

import com.dorrodor.chudian.model.bean.Contact;

/**
 * 号码列表点击时按号码添加朋友
 */
class ContactPhoneItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    final Contact contact;

    ContactPhoneItemClickListener(final ContactActivity activity,
                                  final Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which,
                            long id) {
        String number = contact.getPhoneList().get(which);
        activity.addFriendByPhone(contact, number);
        activity.dialog.dismiss();
    }
}
