package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body holding the award id of one stored prize.
 */
public class HttpAwardIdBean implements Serializable {

    private String awardId;

    public HttpAwardIdBean(String awardId) {
        this.awardId = awardId;
    }
}
