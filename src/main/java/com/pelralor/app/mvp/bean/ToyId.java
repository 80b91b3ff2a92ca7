/*
 * Pairs a user id with an award id, both set once at construction, with no accessors declared.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class ToyId implements Serializable {
    private String userId;

    private String awardId;

    public ToyId(String userId, String awardId) {
        this.userId = userId;
        this.awardId = awardId;

    }

}
