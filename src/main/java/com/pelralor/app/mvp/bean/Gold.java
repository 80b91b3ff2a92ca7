package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Result of an exchange or delivery request; sign "0" means done.
 */
public class Gold implements Serializable {

    private String sign;
    private String reason;

    public String getSign() {
        return sign;
    }

    public String getReason() {
        return reason;
    }
}
