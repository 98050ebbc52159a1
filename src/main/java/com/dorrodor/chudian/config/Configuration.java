/*
 * Keeps the logged-in session and small settings in the private shared preferences file named
 * chudian, next to an ACache for cached data. init must run before any other method, since every
 * accessor reads the static preferences field and clearSession also clears the cache. Each write
 * commits synchronously.
 */
package com.dorrodor.chudian.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrodor.chudian.utils.ACache;
import com.dorrodor.chudian.utils.Logger;

import java.util.Date;

public class Configuration implements Constants {
    private static SharedPreferences preferences;
    private static ACache cache;

    /**
     * Logging out stores an empty token, resets the user id to the same -1 that getUserId returns
     * when unset, and empties the whole cache; HttpFactory treats the empty token as absent and
     * stops adding it to requests.
     */
    public static final void clearSession() {
        Configuration.clearToken();
        Configuration.setUserId(-1);
        Configuration.cache.clear();
    }

    public static void setUserId(int id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("user_id_v2", id);
        editor.commit();
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("chudian", Context.MODE_PRIVATE);
        cache = ACache.get(context);
    }

    public static void setToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_token_v2", token);
        editor.commit();
    }

    public static void putBoolean(String key, Boolean bool) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public static String getToken() {
        return preferences.getString("user_token_v2", null);
    }

    public static int getUserId() {
        return preferences.getInt("user_id_v2", -1);
    }

    public static String getTel() {
        return preferences.getString("user_tel", "");
    }

    public static void setNextVerifyDelay(int delaySeconds) {
        // Stores an absolute deadline rather than the delay, so the countdown does not depend on
        // the process staying alive; for example a delay of 60 seconds made at time T stores T
        // plus 60000 ms.
        Date date = new Date(System.currentTimeMillis() + delaySeconds * 1000);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("next_verify_time", date.getTime());
        editor.commit();
    }

    /**
     * Returns whole seconds until that deadline, or 0 when none is stored or it has passed; for
     * example 40.9 seconds left truncates to 40.
     */
    public static int getVerifyRemainingSeconds() {
        long nextVerifyTime = preferences.getLong("next_verify_time", 0);
        int remainingSeconds = 0;
        if (nextVerifyTime != 0) {
            Date now = new Date();
            Date next = new Date(nextVerifyTime);
            if (next.after(now)) {
                remainingSeconds = (int) ((next.getTime() - now.getTime()) / 1000);
                Logger.logInfo("--------------------------------" + remainingSeconds);
            }
        }
        return remainingSeconds;
    }

    public static void setTel(String mobile) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_tel", mobile);
        editor.commit();
    }

    /**
     * bool is the value returned when the key is absent; HttpFactory reads isInChina this way with
     * true as that value.
     */
    public static boolean getBoolean(String key, Boolean bool) {
        return preferences.getBoolean(key, bool);
    }

    public static void clearToken() {
        setToken("");
    }
}
