package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Answer of the queue and game requests (start, keep, order, cancel, give up).
 */
public class KeepBean implements Serializable {

    private KeepData data;

    public KeepData getData() {
        return data;
    }

    /**
     * sign "0" is accepted, "1" refused (reason "gold shortage" when the balance is too low);
     * place is the count of players ahead.
     */
    public static class KeepData implements Serializable {

        private String sign;
        private String reason;
        private String place;

        public String getSign() {
            return sign;
        }

        public String getReason() {
            return reason;
        }

        public String getPlace() {
            return place;
        }
    }
}
