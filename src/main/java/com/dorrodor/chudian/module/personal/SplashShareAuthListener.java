/*
 * Connects third-party platform authorisation to the splash activity: a completed authorisation
 * hands the platform's name to loginWithPlatform, an error shows a toast, and a cancel is ignored.
 */
package com.dorrodor.chudian.module.personal;

import cn.sharesdk.framework.Platform;

import com.dorrodor.chudian.module.general.ShareSDKService;

import java.util.HashMap;

class SplashShareAuthListener implements ShareSDKService.OnAuthorListener {

    private final SplashActivity activity;

    SplashShareAuthListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthComplete(Platform platform, HashMap<String, Object> res) {
        // Only the platform name is passed on, and the result map is not used here.
        activity.loginWithPlatform(platform.getName());
    }

    @Override
    public void onAuthError() {
        activity.showToast(activity.getString(2131296315));
    }

    @Override
    public void onAuthCancel() {

    }

}
