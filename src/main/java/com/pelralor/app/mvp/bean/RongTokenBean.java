package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Chat token answer; data is the token.
 */
public class RongTokenBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }
}
