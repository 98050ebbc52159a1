/*
 * Stand-in for ShareSDK's Platform: a platform that signs in the account the stand-in holds for it (see PlatformDb)
 * and takes every share; each action reports onComplete to the listener on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        db.authorize();
        complete(ACTION_AUTHORIZING);
    }

    /**
     * Ignores the params and always reports completion; ShareSDK's share sends the content to the
     * platform and can report an error or a cancel.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    public void removeAccount() {
        db.removeAccount();
    }

    private void complete(final int action) {
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        public String title, titleUrl, text, imageUrl, url;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
    }
}
