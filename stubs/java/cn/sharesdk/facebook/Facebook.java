/* Stand-in for ShareSDK's Facebook platform: its name; ShareSDK.getPlatform(NAME) gives the stand-in platform. */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
