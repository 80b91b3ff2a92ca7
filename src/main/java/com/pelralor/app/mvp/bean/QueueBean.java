/*
 * Wraps a QueueDataBean holding waitNum and waitSign as strings, with no parsing or checks. The
 * inner class is non-static, so it needs an enclosing QueueBean.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;

public class QueueBean implements Serializable {

    private QueueDataBean data;

    public QueueDataBean getData() {
        return data;
    }

    public void setData(QueueDataBean data) {
        this.data = data;
    }

    public class QueueDataBean implements Serializable {

        /**
         * waitNum is a String, so the caller must parse it before using it as a number.
         */
        private String waitNum;
        private String waitSign;

        public String getWaitNum() {
            return waitNum;
        }

        public void setWaitNum(String waitNum) {
            this.waitNum = waitNum;
        }

        public String getWaitSign() {
            return waitSign;
        }

        public void setWaitSign(String waitSign) {
            this.waitSign = waitSign;
        }
    }
}
