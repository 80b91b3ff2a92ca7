package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Queue check of a room.
 */
public class CheckBean implements Serializable {

    private CheckDataBean data;

    public CheckDataBean getData() {
        return data;
    }

    /**
     * number is the count of players ahead; "0" means it is this user's turn.
     */
    public static class CheckDataBean implements Serializable {

        private String number;
        private String rtmpPush1;
        private String rtmpPush2;
        private String prizeName;

        public String getNumber() {
            return number;
        }

        public String getRtmpPush1() {
            return rtmpPush1;
        }

        public String getRtmpPush2() {
            return rtmpPush2;
        }

        public String getPrizeName() {
            return prizeName;
        }
    }
}
