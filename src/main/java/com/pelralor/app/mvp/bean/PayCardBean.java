package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * One recharge package: gold bought, bonus gold and price in yuan.
 */
public class PayCardBean implements Serializable {

    private int gold;
    private int give;
    private int money;

    public PayCardBean(int gold, int give, int money) {
        this.gold = gold;
        this.give = give;
        this.money = money;
    }

    public int getGold() {
        return gold;
    }

    public int getGive() {
        return give;
    }

    public int getMoney() {
        return money;
    }
}
