package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Login request built from the WeChat authorisation: union id, open id, nickname and icon url.
 */
public class LoginRequest implements Serializable {

    private String unionId;
    private String openId;
    private String name;
    private String iconUrl;

    public LoginRequest(String unionId, String openId, String name, String iconUrl) {
        this.unionId = unionId;
        this.openId = openId;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
