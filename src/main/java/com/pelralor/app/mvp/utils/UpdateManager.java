package com.pelralor.app.mvp.utils;

import android.content.Context;

import com.pelralor.app.mvp.view.UpdateDialog;

/**
 * Takes the user to the new version: the app's page in the market app when that is installed,
 * otherwise the download page in the browser (UpdateDialog.intit_getClick).
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * type "1": the update may be skipped; "2": it may not. Both open the same download target;
     * for "2" the update dialog stays up and cannot be closed.
     */
    public void setUpdate(String type) {
        UpdateDialog.intit_getClick(mContext);
    }
}
