package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform keys. The WeChat id and secret are only kept; the
 * stand-in never talks to WeChat.
 */
public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
