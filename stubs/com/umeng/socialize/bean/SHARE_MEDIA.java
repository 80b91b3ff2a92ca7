package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list: the two WeChat targets the app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
