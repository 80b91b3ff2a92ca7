/*
 * Wraps a reply made of a return code, a description and a Gold payload. Its only constructor
 * takes all three, so Java supplies no no-argument constructor, though the setters can still
 * replace each field.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class GoldBean implements Serializable {


    private String retnCode;
    private String retnDesc;
    private Gold data;

    public GoldBean(String retnCode, String retnDesc, Gold data) {
        this.retnCode = retnCode;
        this.retnDesc = retnDesc;
        this.data = data;
    }

    public String getRetnCode() {
        return retnCode;
    }

    public void setRetnCode(String retnCode) {
        this.retnCode = retnCode;
    }

    public String getRetnDesc() {
        return retnDesc;
    }

    public void setRetnDesc(String retnDesc) {
        this.retnDesc = retnDesc;
    }

    public Gold getData() {
        return data;
    }

    public void setData(Gold data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through the Gold type's own toString, and null fields print as null.
        return "GoldBean{" +
                "retnCode='" + retnCode + '\'' +
                ", retnDesc='" + retnDesc + '\'' +
                ", data=" + data +
                '}';
    }
}
