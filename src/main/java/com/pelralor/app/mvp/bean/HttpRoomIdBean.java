package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body holding only a room id.
 */
public class HttpRoomIdBean implements Serializable {

    private String roomId;

    public HttpRoomIdBean(String roomId) {
        this.roomId = roomId;
    }
}
