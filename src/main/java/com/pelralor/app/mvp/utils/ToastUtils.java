package com.pelralor.app.mvp.utils;

import android.widget.Toast;

import com.pelralor.app.application.MyApplication;

/**
 * Short toast on the application context, so callers need no context of their own.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
