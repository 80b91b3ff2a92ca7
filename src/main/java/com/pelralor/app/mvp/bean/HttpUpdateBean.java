package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body of the version check; the start screen sends "3" and the home screen "0".
 */
public class HttpUpdateBean implements Serializable {

    private String type;

    public HttpUpdateBean(String type) {
        this.type = type;
    }
}
