/*
 * Wraps one user id, set at construction, with no accessors.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class UserId implements Serializable {
    private String userId;

    public UserId(String userId) {
        this.userId = userId;
    }


}
