/*
 * WeChat callback entry activity whose behavior all comes from Umeng's WXCallbackActivity.
 */
package com.pelralor.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
