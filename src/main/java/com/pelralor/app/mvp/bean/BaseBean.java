/*
 * Wraps one server reply: a UserBean payload plus a return code and a description, all stored as
 * given with no checks. The no-argument constructor leaves all three null for the setters to fill;
 * the three-argument one sets them at once.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public BaseBean() {
    }

    private UserBean data;
    private String retnCode;
    private String retnDesc;

    public BaseBean(UserBean data, String retnCode, String retnDesc) {
        this.data = data;
        this.retnCode = retnCode;
        this.retnDesc = retnDesc;
    }

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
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

    @Override
    public String toString() {
        // Embeds data through UserBean's own toString, so the user's fields appear inline; a null
        // data prints as null.
        return "BaseBean{" +
                "data=" + data +
                ", retnCode='" + retnCode + '\'' +
                ", retnDesc='" + retnDesc + '\'' +
                '}';
    }


}
