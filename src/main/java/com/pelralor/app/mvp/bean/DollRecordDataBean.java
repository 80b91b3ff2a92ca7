/*
 * Carries the catching user's id and name and the prize time as strings that have getters only;
 * being Serializable lets it travel in an intent extra.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * One recent catch in a room.
 */
public class DollRecordDataBean implements Serializable {

    private String userId;
    private String userName;
    private String prizeTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPrizeTime() {
        return prizeTime;
    }
}
