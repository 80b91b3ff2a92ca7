/*
 * Carries the fields of one delivery request, fixed at construction because the class declares no
 * getters or setters.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class DeliveryRequest implements Serializable {
    private String awardId;
    private String prize_id;
    private String userId;
    private String consignee;
    private String telephone;
    private String address;
    private String message;

    /**
     * Stores every argument as given; prize_id keeps its underscore name, unlike the camel-case
     * fields around it.
     */
    public DeliveryRequest(String awardId, String prize_id, String userId, String consignee, String telephone, String address, String message) {
        this.awardId = awardId;
        this.prize_id = prize_id;
        this.userId = userId;
        this.consignee = consignee;
        this.telephone = telephone;
        this.address = address;
        this.message = message;
    }

    /**
     * Same as the seven-argument constructor but without message, which therefore stays null.
     */
    public DeliveryRequest(String awardId, String prize_id, String userId, String consignee, String telephone, String address) {
        this.awardId = awardId;
        this.prize_id = prize_id;
        this.userId = userId;
        this.consignee = consignee;
        this.telephone = telephone;
        this.address = address;

    }
}
