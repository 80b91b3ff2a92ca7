/*
 * Bundles a title, a url, a UMImage thumbnail and a description for one share, stored as given
 * with no checks.
 */
package com.pelralor.app.mvp.bean;

import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String mTitle;
    private String mUrl;
    /**
     * mThumb holds a UMImage object rather than a string, so Java serialization of this bean also
     * needs that image type to be serializable.
     */
    private UMImage mThumb;
    private String mDescription;

    /**
     * Leaves all four fields null for callers to fill through the setters.
     */
    public ShareBean() {

    }

    public ShareBean(String mTitle, String mUrl, UMImage mThumb, String mDescription) {
        this.mTitle = mTitle;
        this.mUrl = mUrl;
        this.mThumb = mThumb;
        this.mDescription = mDescription;
    }

    /**
     * The accessors keep the fields' m prefix, as in getmUrl and setmTitle.
     */
    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public UMImage getmThumb() {
        return mThumb;
    }

    public void setmThumb(UMImage mThumb) {
        this.mThumb = mThumb;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }
}
