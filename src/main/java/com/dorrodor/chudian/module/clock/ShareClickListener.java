/*
 * Click handler that sets the fragment's loadedCount to 11 and passes it, with the fragment's
 * three text fields, default image URL and the fragment itself, to ShareSDKService.share.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.module.general.ShareSDKService;

class ShareClickListener implements View.OnClickListener
{
	final FriendsFragment fragment;

	ShareClickListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.loadedCount = 11;
		ShareSDKService.getInstance().share(this.fragment.loadedCount, this.fragment.nextText, this.fragment.tipText, this.fragment.prevText, this.fragment.defaultImageUrl, this.fragment);
	}
}
