/*
 * Carries a user id and a rechargPackage string for a pay request. The constructor sets both, and
 * the setters can replace either one later.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class HttpPayBean implements Serializable {

    private String userId;
    //充值包档位
    private String rechargPackage;

    public HttpPayBean(String userId, String rechargPackage) {
        this.userId = userId;
        this.rechargPackage = rechargPackage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRechargPackage() {
        return rechargPackage;
    }

    public void setRechargPackage(String rechargPackage) {
        this.rechargPackage = rechargPackage;
    }

}
