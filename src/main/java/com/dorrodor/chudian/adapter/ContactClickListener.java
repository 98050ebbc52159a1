/*
 * Click handler shared by contact rows: it reads the row position from the clicked view's tag and
 * passes that contact to the adapter's add-friend listener.
 */
package com.dorrodor.chudian.adapter;

import android.view.View;

import com.dorrodor.chudian.model.bean.Contact;

class ContactClickListener implements View.OnClickListener {

    final ContactAdapter adapter;

    ContactClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag or a tag of another type makes this cast and
        // unboxing throw.
        int tag = (Integer) v.getTag();
        final Contact contact = adapter.getItem(tag);
        adapter.addFriendListener.onAddFriend(contact);
    }

}
