package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Takes the user to the new version: the app's page in the market app when that is installed,
 * otherwise the download page in the browser.
 */
public class UpdateManager {

    private static final String MARKET_PACKAGE = "com.tencent.android.qqdownloader";
    private static final String DOWNLOAD_PAGE = "http://a.app.qq.com/o/simple.jsp?pkgname=";

    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * type "1": the update may be skipped; "2": it may not. Both open the same download target;
     * for "2" the update dialog stays up and cannot be closed.
     */
    public void setUpdate(String type) {
        String packageName = mContext.getPackageName();
        if (AppPublicUtil.isAvilible(mContext, MARKET_PACKAGE)) {
            AppPublicUtil.launchAppDetail(mContext, packageName, MARKET_PACKAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE + packageName));
            mContext.startActivity(intent);
        }
    }
}
