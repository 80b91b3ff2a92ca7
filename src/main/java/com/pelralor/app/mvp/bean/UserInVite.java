/*
 * Pairs an invite code with a user id; the constructor sets both once.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class UserInVite implements Serializable {
    public UserInVite(String inviteCode, String userId) {
        this.inviteCode = inviteCode;
        this.userId = userId;
    }

    private String inviteCode;
    private String userId;
}
