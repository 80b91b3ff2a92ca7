package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's won prizes.
 */
public class PrizeBean implements Serializable {

    private List<Prize> data;

    public List<Prize> getData() {
        return data;
    }

    /**
     * One won prize (awardId identifies the catch, prizeId the doll). Status: 1 stored,
     * 2 waiting to post, 3 posted, 4 received, 5 exchanged. Passed as a Serializable extra.
     */
    public static class Prize implements Serializable {

        private String prizeId;
        private String awardId;
        private String prizeName;
        private String prizeNumber;
        private String prizeTime;
        private String prizeStatus;

        public String getPrizeId() {
            return prizeId;
        }

        public String getAwardId() {
            return awardId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeNumber() {
            return prizeNumber;
        }

        public String getPrizeTime() {
            return prizeTime;
        }

        public String getPrizeStatus() {
            return prizeStatus;
        }
    }
}
