package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Red-packet answer.
 */
public class SendBean implements Serializable {

    private SendDataBean data;

    public SendDataBean getData() {
        return data;
    }

    /**
     * sign "1" asks the user to share url; otherwise redPackekValue is the new packet value.
     */
    public static class SendDataBean implements Serializable {

        private String sign;
        private String reason;
        private String url;
        private int redPackekValue;

        public String getSign() {
            return sign;
        }

        public String getReason() {
            return reason;
        }

        public String getUrl() {
            return url;
        }

        public int getRedPackekValue() {
            return redPackekValue;
        }
    }
}
