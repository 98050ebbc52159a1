/*
 * Click handler that shares through ShareSDKService in the same way as ShareClickListener, but
 * with loadedCount set to 9. It shares only when the app with package com.tencent.mm is installed;
 * otherwise it shows a toast and leaves loadedCount unchanged.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.module.general.ShareSDKService;

class WeChatShareClickListener implements View.OnClickListener
{
	final FriendsFragment fragment;

	WeChatShareClickListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ShareSDKService.isAppInstalled(this.fragment.getActivity(), "com.tencent.mm")) {
			this.fragment.loadedCount = 9;
			ShareSDKService.getInstance().share(this.fragment.loadedCount, this.fragment.nextText, this.fragment.tipText, this.fragment.prevText, this.fragment.defaultImageUrl, this.fragment);
		} else {
			this.fragment.showToast(2131296533);
		}
	}
}
