/* Stand-in for ShareSDK's QQ platform: its name; ShareSDK.getPlatform(NAME) gives the stand-in platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
