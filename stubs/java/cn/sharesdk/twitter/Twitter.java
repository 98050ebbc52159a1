/* Stand-in for ShareSDK's Twitter platform: its name; ShareSDK.getPlatform(NAME) gives the stand-in platform. */
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
