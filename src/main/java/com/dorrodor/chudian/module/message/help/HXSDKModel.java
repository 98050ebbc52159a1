package com.dorrodor.chudian.module.message.help;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Chat settings, kept in the default preferences.
 */
public class HXSDKModel {
    private final Context context;

    HXSDKModel(Context context) {
        this.context = context;
    }

    /**
     * Voice messages play through the speaker unless the setting is off (on by default).
     */
    public boolean isSpeakerOn() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shared_key_setting_speaker", true);
    }
}
