/*
 * Wraps android.util.Log behind a lazily created singleton that holds the default tag and a string
 * debug flag. Each static level method goes through log to doLog. doLog fills in the default tag
 * for an empty tag and "no exMsg" for an empty message. It writes only when the debug flag is
 * exactly "true", so logging is off until setDebugMode enables it.
 */
package com.pelralor.app.mvp.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public String mDefaultTag = "com.hsw.bond";
    /**
     * Copied once at construction; setDefaultTag doesn't update it.
     */
    public String mTag = mDefaultTag;
    public String mDebugMode = "false";
    /**
     * volatile so the double-checked lock in getSingleton never hands another thread a half-built
     * instance.
     */
    private static volatile LogUtil mLogUtil;

    private LogUtil(){

    }

    public static LogUtil getSingleton(){
        if(mLogUtil == null){
            synchronized(LogUtil.class){
                if(mLogUtil == null)
                    mLogUtil = new LogUtil();
            }
        }
        return mLogUtil;
    }

    public static void setDebugMode(String debugMode){
        getSingleton().mDebugMode = debugMode;
    }

    public static void setDefaultTag(String defaultTag){
        getSingleton().mDefaultTag = defaultTag;
    }

    public static void e(String exMsg){
        log(Log.ERROR, exMsg);
    }

    public static void e(String tag, String exMsg){
        log(Log.ERROR, tag, exMsg);
    }

    public static void i(String exMsg){
        log(Log.INFO, exMsg);
    }

    public static void i(String tag, String exMsg){
        log(Log.INFO, tag, exMsg);
    }

    public static void v(String exMsg){
        log(Log.VERBOSE, exMsg);
    }

    public static void v(String tag, String exMsg){
        log(Log.VERBOSE, tag, exMsg);
    }

    public static void d(String exMsg){
        log(Log.DEBUG, exMsg);
    }

    public static void d(String tag, String exMsg){
        log(Log.DEBUG, tag, exMsg);
    }

    public static void w(String exMsg){
        log(Log.WARN, exMsg);
    }

    public static void w(String tag, String exMsg){
        log(Log.WARN, tag, exMsg);
    }

    private static void log(int mode, String tag, String exMsg){
        getSingleton().doLog(mode, tag, exMsg);
    }

    private static void log(int mode, String exMsg) {
        getSingleton().doLog(mode, null, exMsg);
    }

    private void doLog(int mode, String tag, String exMsg){
        tag = !TextUtils.isEmpty(tag) ? tag : mDefaultTag;
        exMsg = !TextUtils.isEmpty(exMsg) ? exMsg : "no exMsg";
        // An exact string match, so "TRUE" or null keeps logging off.
        if("true".equals(mDebugMode)){
            switch(mode){
                case Log.INFO:
                    Log.i(tag,exMsg);
                    break;

                case Log.DEBUG:
                    Log.d(tag,exMsg);
                    break;

                case Log.WARN:
                    Log.w(tag,exMsg);
                    break;

                case Log.ERROR:
                    Log.e(tag,exMsg);
                    break;

                case Log.VERBOSE:
                    Log.v(tag,exMsg);
                    break;

                // ASSERT is written at verbose level, and any unknown mode at error level.
                case Log.ASSERT:
                    Log.v(tag,exMsg);
                    break;
                default:
                    Log.e(tag,exMsg);
                    break;
            }
        }
    }

}
