/*
 * Holds a payment reply whose only field, data, carries a sign string and an order amount, both
 * kept as strings. AlipayDataBean is a non-static inner class, so each instance is tied to an
 * enclosing AlipayBean.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class AlipayBean implements Serializable {


    private AlipayDataBean data;

    public AlipayDataBean getData() {
        return data;
    }

    public void setData(AlipayDataBean data) {
        this.data = data;
    }

    public class AlipayDataBean implements Serializable {
        private String alipaySign;
        private String orderAmt;

        public String getAlipaySign() {
            return alipaySign;
        }

        public void setAlipaySign(String alipaySign) {
            this.alipaySign = alipaySign;
        }

        public String getOrderAmt() {
            return orderAmt;
        }

        public void setOrderAmt(String orderAmt) {
            this.orderAmt = orderAmt;
        }
    }

}
