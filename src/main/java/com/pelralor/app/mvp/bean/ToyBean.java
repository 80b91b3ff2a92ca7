package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one stored prize as name/key rows.
 */
public class ToyBean implements Serializable {

    private List<Toy> data;

    public List<Toy> getData() {
        return data;
    }
}
