/*
 * Menu item handler on the contacts screen that opens the contact picker screen.
 */
package com.dorrodor.chudian.module.message;

import android.content.Intent;
import android.view.MenuItem;

import com.dorrodor.chudian.module.clock.ContactActivity;

/**
 * The add button: friends are added from the phone's contacts.
 */
class AddLinkmanMenuListener implements MenuItem.OnMenuItemClickListener {
    final LinkmanActivity activity;

    AddLinkmanMenuListener(LinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as handled, so no further handling of the item runs.
        activity.startActivity(new Intent(activity, ContactActivity.class));
        return true;
    }
}
