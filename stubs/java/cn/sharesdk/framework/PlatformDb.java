/*
 * Stand-in for ShareSDK's PlatformDb: the stand-in's own account on a platform, kept in the app's preferences: an id
 * generated on the first authorize and kept after removeAccount (the same account signs in again), and a token while
 * authorized. Never a real platform account.
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(String platform) {
        prefs = ShareSDK.context.getSharedPreferences("sharesdk_" + platform, 0);
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    void authorize() {
        String id = getUserId() != null ? getUserId() : UUID.randomUUID().toString();
        prefs.edit().putString("userId", id).putString("userName", "user " + id.substring(0, 8))
                .putString("token", UUID.randomUUID().toString()).apply();
    }

    void removeAccount() {
        prefs.edit().remove("token").apply();
    }
}
