package com.pelralor.app.mvp.widget;

/**
 * 功能：常量类
 */
public class Constants
{
    //微信ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
