/*
 * Pairs a name with a key; both strings are set once in the constructor and only read afterwards.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * One name/key row of the doll details.
 */
public class Toy implements Serializable {

    private String name;
    private String key;

    public Toy(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
