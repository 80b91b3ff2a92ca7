/*
 * Holds a grab reply: a return code and description plus a GrabDataBean with a final result
 * string, an int setResult, a prize id and a red-packet value.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class GrabBean implements Serializable {


    private GrabDataBean data;
    private String retnCode;
    private String retnDesc;

    public GrabDataBean getData() {
        return data;
    }

    public void setData(GrabDataBean data) {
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

    public class GrabDataBean implements Serializable {
        private String finalResult;
        private int setResult;
        private String prizeId;
        private int redPacketValue;

        /**
         * getRersult and getFinalResult both read the finalResult field, so each accessor pair
         * sees the other's writes.
         */
        public String getRersult() {
            return finalResult;
        }

        /**
         * Writes finalResult, the same field setFinalResult writes, so the last call of either one
         * wins.
         */
        public void setRersult(String rersult) {
            finalResult = rersult;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getFinalResult() {
            return finalResult;
        }

        public void setFinalResult(String finalResult) {
            this.finalResult = finalResult;
        }

        public int getRedPacketValue() {
            return redPacketValue;
        }

        public void setRedPacketValue(int redPacketValue) {
            this.redPacketValue = redPacketValue;
        }

        /**
         * setResult is a separate int field with no link to the finalResult accessors, despite the
         * similar names.
         */
        public int getSetResult() {
            return setResult;
        }

        public void setSetResult(int setResult) {
            this.setResult = setResult;
        }
    }
}
