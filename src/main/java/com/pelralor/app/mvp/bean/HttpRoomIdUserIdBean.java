package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body naming a user in a room; the constructor takes userId first.
 */
public class HttpRoomIdUserIdBean implements Serializable {

    private String userId;
    private String roomId;

    public HttpRoomIdUserIdBean(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }
}
