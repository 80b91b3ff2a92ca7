/*
 * Holds a player's profile fields and prize rows. Nothing in the class sets them, and the getters
 * only read them.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A player's profile and prizes; prizeNum is text.
 */
public class UserPrizeDataBean implements Serializable {

    private String userName;
    private String userLevel;
    private String prizeNum;
    private String userId;
    /**
     * Stays null unless filled in from outside; getPrizeList hands back this same list object.
     */
    private List<UserPrizeList> prizeList;

    public String getUserName() {
        return userName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public String getUserId() {
        return userId;
    }

    public List<UserPrizeList> getPrizeList() {
        return prizeList;
    }
}
