package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Result of an invite code or coupon: sign "1" means accepted, value is the gold given.
 */
public class InviteBean implements Serializable {

    private String sign;
    private String reason;
    private String value;

    public String getSign() {
        return sign;
    }

    public String getReason() {
        return reason;
    }

    public String getValue() {
        return value;
    }
}
