package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Request body for the personal centre: the user id, and the new name when renaming.
 */
public class User implements Serializable {

    private String name;
    private String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public User(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }
}
