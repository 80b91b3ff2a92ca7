package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment call. No payment is made: pay returns the answer held in
 * {@link #result}, which is the answer of a cancelled payment (status 6001), so the caller's
 * unpaid branch runs.
 */
public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    /**
     * The answer every pay call returns. Only a test may replace it, and must put back
     * {@link #CANCELLED} afterwards.
     */
    public static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return result;
    }
}
