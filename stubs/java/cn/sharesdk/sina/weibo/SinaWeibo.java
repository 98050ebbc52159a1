/* Stand-in for ShareSDK's SinaWeibo platform: its name; ShareSDK.getPlatform(NAME) gives the stand-in platform. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
