package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body for the chat token.
 */
public class HttpRongBean implements Serializable {

    private String userId;

    public HttpRongBean(String userId) {
        this.userId = userId;
    }
}
