package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * One prize of another player. Status codes: 1 stored, 2 waiting to post, 3 posted, 4 received, 5 exchanged.
 */
public class UserPrizeList implements Serializable {

    private String prizeName;
    private String prizeNumber;
    private String prizeId;
    private String prizeTime;
    private String prizeStatus;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeNumber() {
        return prizeNumber;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getPrizeTime() {
        return prizeTime;
    }

    public String getPrizeStatus() {
        return prizeStatus;
    }
}
