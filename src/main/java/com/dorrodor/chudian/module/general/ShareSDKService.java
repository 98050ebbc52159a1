/*
 * Singleton wrapper around ShareSDK that registers itself as the action listener on every platform
 * it shares to or signs in with, so onComplete, onError and onCancel receive all results. The
 * action code decides where a result goes: ACTION_AUTHORIZING goes to the sign-in listener and any
 * other action goes to the share listener. Each share or authorize call replaces the stored
 * listener of its kind, so only the latest caller hears back. init starts the SDK with the
 * application object and returns this for chaining.
 */
package com.dorrodor.chudian.module.general;

import android.app.Activity;
import android.content.Context;

import com.dorrodor.chudian.app.ChuDianApplication;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The app's door to ShareSDK: shares to a platform by the app's code and signs in with a platform,
 * reporting to one share listener and one sign-in listener.
 */
public class ShareSDKService implements PlatformActionListener {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ShareSDKService instance;
    /** Platform names by the app's code: 7 Sina, 8 QQ, 9 WeChat, 10 WeChat moments, 11 QZone, 12 Tencent Weibo, 14 Facebook, 15 Twitter, 16 SMS. */
    private static final String[] PLATFORMS = {null, null, null, null, null, null, null, SinaWeibo.NAME, QQ.NAME,
            Wechat.NAME, WechatMoments.NAME, "QZone", "TencentWeibo", null, Facebook.NAME, Twitter.NAME, "ShortMessage"};
    /**
     * Set by share and cleared by clearShareListener; while null, share results are dropped.
     */
    private OnShareListener shareListener;
    /**
     * Set by authorize and never cleared in this class, so it keeps the last sign-in caller.
     */
    private OnAuthorListener authorListener;

    public static synchronized ShareSDKService getInstance() {
        if (instance == null) {
            instance = new ShareSDKService();
        }
        return instance;
    }

    public ShareSDKService init() {
        ShareSDK.initSDK(ChuDianApplication.getInstance());
        return this;
    }

    /**
     * Any lookup failure, including a package that is not installed, returns false instead of
     * throwing.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void share(int platformCode, String title, String url, String text, String imageUrl, OnShareListener listener) {
        shareListener = listener;
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        // The code indexes PLATFORMS directly, so 9 gives the Wechat entry; platformCode must be
        // one of the codes listed there, since codes past 16 fall outside the array and the other
        // slots hold null.
        Platform platform = ShareSDK.getPlatform(PLATFORMS[platformCode]);
        // Routes this share's result back through onComplete, onError or onCancel with a
        // non-sign-in action code.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    /**
     * Lets a caller that is going away stop receiving share results; any result arriving
     * afterwards is dropped.
     */
    public void clearShareListener() {
        shareListener = null;
    }

    /**
     * Signs out of the named platform, or of every platform when the name is null.
     */
    public void removeAccount(Activity activity, String platformName) {
        // Walks the code table skipping null slots: a null name signs out of every listed
        // platform, otherwise only the entry equal to the name.
        for (String name : PLATFORMS) {
            if (name != null && (platformName == null || platformName.equals(name))) {
                ShareSDK.getPlatform(name).removeAccount();
            }
        }
        if (platformName == null || platformName.equals(LinkedIn.NAME)) { // signs in only (ThirdLoginView), no share code
            ShareSDK.getPlatform(LinkedIn.NAME).removeAccount();
        }
    }

    public void authorize(Activity activity, String platformName, OnAuthorListener listener) {
        // Replaces any earlier sign-in listener before the request starts, so the result reaches
        // this caller.
        authorListener = listener;
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only ACTION_AUTHORIZING counts as sign-in; a finished share carries another action and
        // reaches shareListener instead.
        if (action == Platform.ACTION_AUTHORIZING) {
            if (authorListener != null) authorListener.onAuthComplete(platform, res);
        } else if (shareListener != null) {
            shareListener.onShareComplete();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Same split as onComplete; the throwable is not passed on to either listener.
        if (action == Platform.ACTION_AUTHORIZING) {
            if (authorListener != null) authorListener.onAuthError();
        } else if (shareListener != null) {
            shareListener.onShareError();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancels follow the same action-based split.
        if (action == Platform.ACTION_AUTHORIZING) {
            if (authorListener != null) authorListener.onAuthCancel();
        } else if (shareListener != null) {
            shareListener.onShareCancel();
        }
    }

    /**
     * Share callbacks carry no platform or result data, only which of the three outcomes happened.
     */
    public interface OnShareListener {
        void onShareComplete();

        void onShareError();

        void onShareCancel();
    }

    /**
     * onAuthComplete passes the platform and the raw result map, so the caller reads the account
     * data itself.
     */
    public interface OnAuthorListener {
        void onAuthComplete(Platform platform, HashMap<String, Object> res);

        void onAuthError();

        void onAuthCancel();
    }
}
