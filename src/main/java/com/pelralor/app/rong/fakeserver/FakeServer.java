package com.pelralor.app.rong.fakeserver;

/**
 * Chat server settings: the app key LiveKit.init is given.
 */
public class FakeServer {

    private static final String APP_KEY = "YOUR_RONG_APP_KEY";

    public static String getAppKey() {
        return APP_KEY;
    }
}
