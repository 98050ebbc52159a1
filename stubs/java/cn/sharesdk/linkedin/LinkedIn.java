/* Stand-in for ShareSDK's LinkedIn platform: its name; ShareSDK.getPlatform(NAME) gives the stand-in platform. */
package cn.sharesdk.linkedin;

public class LinkedIn {
    public static final String NAME = "LinkedIn";
}
