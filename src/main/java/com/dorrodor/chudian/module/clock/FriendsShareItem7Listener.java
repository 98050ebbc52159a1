/*
 * Starts a share with code 7. It stores that code in the fragment's loadedCount first, then hands
 * the share service the code, the fragment's three text fields, its default image URL and the
 * fragment itself.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.module.general.ShareSDKService;

class FriendsShareItem7Listener implements View.OnClickListener {
    final FriendsFragment fragment;

    FriendsShareItem7Listener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadedCount = 7;
        ShareSDKService.getInstance().share(fragment.loadedCount, fragment.nextText, fragment.tipText,
                fragment.prevText, fragment.defaultImageUrl, fragment);
    }
}
