package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body for opening a red packet.
 */
public class HttpSendBean implements Serializable {

    private String userId;

    public HttpSendBean(String userId) {
        this.userId = userId;
    }
}
