/*
 * Wraps a GoIdDataBean that holds amt, consume and redPacketValue as ints and derives goid from
 * the first two.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class GoIdBean implements Serializable {

    private GoIdDataBean data;


    public GoIdDataBean getData() {
        return data;
    }

    public void setData(GoIdDataBean data) {
        this.data = data;
    }

    public class GoIdDataBean implements Serializable {
        private int amt;
        private int consume;
        //余额不低于消耗值时为 true
        private boolean goid;

        //红包当前累计值
        private int redPacketValue;


        public int getAmt() {
            return amt;
        }

        public void setAmt(int amt) {
            this.amt = amt;
        }

        public int getConsume() {
            return consume;
        }

        public void setConsume(int consume) {
            this.consume = consume;
        }

        /**
         * Recomputes goid on every call as amt >= consume and overwrites whatever setGoid stored;
         * for example, amt 10 with consume 10 gives true, and amt 9 with consume 10 gives false.
         */
        public boolean isGoid() {
            if (amt >= consume) {
                goid = true;
            } else {
                goid = false;
            }
            return goid;
        }

        /**
         * The value stored here lasts only until the next isGoid call recomputes it.
         */
        public void setGoid(boolean goid) {
            this.goid = goid;
        }

        public int getRedPacketValue() {
            return redPacketValue;
        }

        public void setRedPacketValue(int redPacketValue) {
            this.redPacketValue = redPacketValue;
        }

    }
}
