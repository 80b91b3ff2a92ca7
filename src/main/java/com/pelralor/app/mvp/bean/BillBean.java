package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bills.
 */
public class BillBean implements Serializable {

    private List<Bill> data;

    public List<Bill> getData() {
        return data;
    }

    /**
     * Status: 0 unpaid, 1 paid, 2 failed. Kind: 0 Alipay, 1 WeChat, 2 exchange, 3 coupon, 4 award,
     * 5 invite code, 6 red packet. Passed between screens as a Serializable extra.
     */
    public static class Bill implements Serializable {

        private String billAmt;
        private String billTime;
        private String billExplain;
        private String billNumber;
        private String billStatus;
        private String billKind;

        public String getBillAmt() {
            return billAmt;
        }

        public String getBillTime() {
            return billTime;
        }

        public String getBillExplain() {
            return billExplain;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public String getBillKind() {
            return billKind;
        }
    }
}
