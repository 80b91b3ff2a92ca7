/*
 * Holds a list of DollRecordDataBean entries; the getter hands back the stored list itself, not a
 * copy.
 */
package com.pelralor.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class DollRecordBean implements Serializable {

    private List<DollRecordDataBean> data;

    public List<DollRecordDataBean> getData() {
        return data;
    }

    public void setData(List<DollRecordDataBean> data) {
        this.data = data;
    }

}
