/*
 * Starts a share with code 8, the same way as the code 7 listener. It writes the code into
 * loadedCount, then passes the fragment's texts, default image URL and the fragment to the share
 * service.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.module.general.ShareSDKService;

class FriendsShareItem8Listener implements View.OnClickListener {
    final FriendsFragment fragment;

    FriendsShareItem8Listener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadedCount = 8;
        ShareSDKService.getInstance().share(fragment.loadedCount, fragment.nextText, fragment.tipText,
                fragment.prevText, fragment.defaultImageUrl, fragment);
    }
}
