package com.dorrodor.chudian.module.message.help;

import android.content.Context;

/**
 * The app's side of the chat SDK: one helper per process, made with the application and set up
 * in its onCreate; it holds the new-message notifier and the chat settings.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper instance;
    private HXNotifier notifier;
    private HXSDKModel model;

    protected HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        model = new HXSDKModel(context.getApplicationContext());
        notifier = new HXNotifier(context.getApplicationContext());
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public HXSDKModel getModel() {
        return model;
    }
}
