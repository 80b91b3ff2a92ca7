/*
 * Pairs a user id with a code, both fixed at construction; no accessors are declared.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class HttpCouponsBean implements Serializable {
    private String userId;
    private String code;

    public HttpCouponsBean(String userId, String code) {
        this.userId = userId;
        this.code = code;
    }

}
