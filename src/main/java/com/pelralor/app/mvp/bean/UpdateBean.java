package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Version record.
 */
public class UpdateBean implements Serializable {

    private UpdateDataBean data;

    public UpdateDataBean getData() {
        return data;
    }

    /**
     * number is the latest version name; check "0" marks the review build; desc describes the update.
     */
    public static class UpdateDataBean implements Serializable {

        private String number;
        private String check;
        private String desc;

        public String getNumber() {
            return number;
        }

        public String getCheck() {
            return check;
        }

        public String getDesc() {
            return desc;
        }
    }
}
