package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud message body; it carries the sender's user card.
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
