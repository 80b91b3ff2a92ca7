/*
 * Wraps one WxpayDataBean in an outer answer object. All six order strings are reached only
 * through getters, and this class never sets or checks them.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * WeChat Pay order.
 */
public class WxpayBean implements Serializable {

    /**
     * Null until filled in, so callers must check getData() before reading any order field.
     */
    private WxpayDataBean data;

    public WxpayDataBean getData() {
        return data;
    }

    /**
     * The order fields handed to the WeChat pay request.
     */
    public static class WxpayDataBean implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
