/* Stand-in for Umeng analytics' AnalyticsConfig: a plain stand-in; nothing is sent, so nothing is encrypted. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
    }
}
