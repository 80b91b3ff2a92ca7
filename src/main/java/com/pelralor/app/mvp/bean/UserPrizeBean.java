/*
 * Wraps a single UserPrizeDataBean through a plain getter and setter, with no checks.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class UserPrizeBean implements Serializable {

    private UserPrizeDataBean data;

    public UserPrizeDataBean getData() {
        return data;
    }

    public void setData(UserPrizeDataBean data) {
        this.data = data;
    }

}
