/*
 * Holds a reply made of an int return code, a description and an InviteBean payload, all stored as
 * given.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class RetnMesage implements Serializable {

    /**
     * retnCode is an int here, matching HomeToyBean but not the String codes of BaseBean and
     * GoldBean.
     */
    private int retnCode;
    private String retnDesc;
    private InviteBean data;

    public RetnMesage(int retnCode, String retnDesc, InviteBean data) {
        this.retnCode = retnCode;
        this.retnDesc = retnDesc;
        this.data = data;
    }

    /**
     * Leaves data null, so getData on a bean built here returns null until setData is called.
     */
    public RetnMesage(int retnCode, String retnDesc) {
        this.retnCode = retnCode;
        this.retnDesc = retnDesc;
    }

    public int getRetnCode() {
        return retnCode;
    }

    public void setRetnCode(int retnCode) {
        this.retnCode = retnCode;
    }

    public String getRetnDesc() {
        return retnDesc;
    }

    public void setRetnDesc(String retnDesc) {
        this.retnDesc = retnDesc;
    }

    public InviteBean getData() {
        return data;
    }

    public void setData(InviteBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through InviteBean's own toString, or as null when no payload was given.
        return "RetnMesage{" +
                "retnCode=" + retnCode +
                ", retnDesc='" + retnDesc + '\'' +
                ", data=" + data +
                '}';
    }
}
