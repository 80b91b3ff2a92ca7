package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's entry point. No WeChat app is asked: the signed-in WeChat
 * account comes from the system properties umeng.weixin.unionid, umeng.weixin.openid,
 * umeng.weixin.name and umeng.weixin.iconurl. With none of them set, sign-in is cancelled.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Answers on the main thread: onStart, then onComplete with the keys that are set
     * ("unionid", "openid", "name", "iconurl"), or onCancel when none is set.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        for (String key : new String[]{"unionid", "openid", "name", "iconurl"}) {
            String value = System.getProperty("umeng.weixin." + key);
            if (value != null) {
                data.put(key, value);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data.isEmpty()) {
                    listener.onCancel(platform, 0);
                } else {
                    listener.onComplete(platform, 0, data);
                }
            }
        });
    }

    /**
     * Nothing waits for an activity result here: getPlatformInfo answers by itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
