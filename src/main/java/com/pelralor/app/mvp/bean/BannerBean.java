package com.pelralor.app.mvp.bean;

import java.io.Serializable;

/**
 * Home banner: link urls and titles by index; the images are numbered from 1 under sign.
 */
public class BannerBean implements Serializable {

    private BannerDataBean data;

    public BannerDataBean getData() {
        return data;
    }

    /**
     * Image i + 1, title i and url i belong together.
     */
    public static class BannerDataBean implements Serializable {

        private String[] url;
        private String[] title;
        private String sign;

        public String[] getUrl() {
            return url;
        }

        public String[] getTitle() {
            return title;
        }

        public String getSign() {
            return sign;
        }
    }
}
