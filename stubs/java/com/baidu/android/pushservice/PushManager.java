/* Stand-in for Baidu push's PushManager: a plain stand-in; no push service runs here, so work starts and stops without a
 * connection, and tag and message-count requests go nowhere. */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }

    public static void delTags(Context context, List<String> tags) {
    }

    public static void getMessageCounts(Context context) {
    }
}
