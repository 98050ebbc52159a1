/*
 * Starts a share with code 10, but only if the app with the package name checked below is
 * installed. Otherwise a toast tells the user and loadedCount is left unchanged. The share
 * arguments match those of the code 7 and code 8 listeners.
 */
package com.dorrodor.chudian.module.clock;

import android.view.View;

import com.dorrodor.chudian.R;
import com.dorrodor.chudian.module.general.ShareSDKService;

class FriendsShareWechatListener implements View.OnClickListener {
    final FriendsFragment fragment;

    FriendsShareWechatListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 判断微信是否安装
        if (ShareSDKService.isAppInstalled(fragment.getActivity(), "com.tencent.mm")) {
            fragment.loadedCount = 10;
            ShareSDKService.getInstance().share(fragment.loadedCount, fragment.nextText, fragment.tipText,
                    fragment.prevText, fragment.defaultImageUrl, fragment);
        } else {
            fragment.showToast(R.string.no_wx);
        }
    }
}
