package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body for one claw move. Direction codes: top "0", bottom "1", left "2", right "3";
 * camera is the live view in use ("0" or "1").
 */
public class HttpDirectionBean implements Serializable {

    private String userId;
    private String roomId;
    private String direction;
    private String camera;

    public HttpDirectionBean(String userId, String roomId, String direction, String camera) {
        this.userId = userId;
        this.roomId = roomId;
        this.direction = direction;
        this.camera = camera;
    }
}
