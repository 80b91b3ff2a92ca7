/*
 * Holds a user's profile: balance, experience, invite code, user id, level and name as strings,
 * portraitNum, prizeNum and redPacketValue as ints, and a list of UserAward entries. The three
 * constructors fill none, three or all ten fields. Any field a constructor skips stays null or
 * zero until its setter runs.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {

    /**
     * Sets only balance, experience and inviteCode; the ints start at 0 and the other references
     * at null.
     */
    public UserBean(String balance, String experience, String inviteCode) {
        this.balance = balance;
        this.experience = experience;
        this.inviteCode = inviteCode;
    }

    public UserBean() {
    }

    /**
     * balance and experience are Strings, so callers must parse them before any arithmetic.
     */
    private String balance;
    private String experience;
    private String inviteCode;
    private int portraitNum;
    private int prizeNum;
    private int redPacketValue;
    private String userId;
    private String userLevel;
    private String userName;
    private List<UserAward> pictureIds;

    /**
     * The parameter order differs from the field order: pictureIds comes after redPacketValue and
     * before userId. Adjacent String arguments must be passed in exactly this order, because
     * swapping them still compiles.
     */
    public UserBean(String balance, String experience, String inviteCode, int portraitNum, int prizeNum, int redPacketValue, List<UserAward> pictureIds, String userId, String userLevel, String userName) {
        this.balance = balance;
        this.experience = experience;
        this.inviteCode = inviteCode;
        this.portraitNum = portraitNum;
        this.prizeNum = prizeNum;
        this.redPacketValue = redPacketValue;
        this.pictureIds = pictureIds;
        this.userId = userId;
        this.userLevel = userLevel;
        this.userName = userName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getPortraitNum() {
        return portraitNum;
    }

    public void setPortraitNum(int portraitNum) {
        this.portraitNum = portraitNum;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public int getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(int redPacketValue) {
        this.redPacketValue = redPacketValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this bean.
     */
    public List<UserAward> getPictureIds() {
        return pictureIds;
    }

    public void setPictureIds(List<UserAward> pictureIds) {
        this.pictureIds = pictureIds;
    }

    @Override
    public String toString() {
        // Includes every field; for a standard list, pictureIds prints each UserAward through its
        // toString, which shows only the prizeId.
        return "UserBean{" +
                "balance='" + balance + '\'' +
                ", experience='" + experience + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", portraitNum=" + portraitNum +
                ", prizeNum=" + prizeNum +
                ", redPacketValue=" + redPacketValue +
                ", pictureIds=" + pictureIds +
                ", userId='" + userId + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
