/*
 * Chooses the first screen on launch. A stored userId sends the user straight to HomeActivity.
 * Otherwise a version request is made, and onSuccess picks a login screen by comparing the
 * installed versionName with the server's number. compareVersion compares dotted version strings
 * numerically, part by part.
 */
package com.pelralor.app.mvp.activitys;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.HttpUpdateBean;
import com.pelralor.app.mvp.bean.UpdateBean;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.retrofit.network.NetWorks;

public class StartApp extends ActionBarActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected int getActionBarType() {
        return 0;
    }

    @Override
    protected void initView() {
        String iconCode = SharedUtil.getString(this, "iconCode");
        if (TextUtils.isEmpty(iconCode)) {
            // Seeds iconCode with "0" on first launch, so later reads of it are never empty.
            SharedUtil.setString(this, "iconCode", "0");
        }
        String userId = SharedUtil.getString(this, "userId");
        if (!TextUtils.isEmpty(userId)) {

            startActivity(HomeActivity.class);
            finish();
        } else {
            // 更新接口
            NetWorks.getUpdate(this, new HttpUpdateBean("3"), "version/getNumber", this);

        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        UpdateBean mUpdateBean = (UpdateBean) result;
        if (!"".equals(mUpdateBean.getData())
                && !"{}".equals(mUpdateBean.getData())) {
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                // For example, installed "1.2.1" against server "1.2" gives 1, so the check flag
                // decides the screen. Equal or older installed versions always get LoginActivity.
                int compareVersion = compareVersion(pi.versionName, mUpdateBean.getData().getNumber());
                if (compareVersion == 1) {
                    if ("0".equals(mUpdateBean.getData().getCheck())) {
                        startActivity(LoginIphoneActivity.class);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                finish();
            } catch (Exception e) {
                // No data or an unreadable version number: the login screen, as in every case
                // that is not the review build.
                e.getLocalizedMessage();
                startActivity(LoginActivity.class);
                finish();
            }
        }
        super.onSuccess(reqTag, result);
    }

    /**
     * Returns 1, 0 or -1 when version1 is newer than, equal to or older than version2. A part that
     * is not an integer makes Integer.parseInt throw NumberFormatException, which onSuccess
     * catches.
     */
    public int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");// 注意此处为正则匹配，不能用"."；
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值

        int minLen = Math.min(version1Array.length, version2Array.length);

        int diff = 0;

        // Walks the shared parts until one differs. diff keeps the last difference, so it is 0
        // only if every shared part matched. "1.10" against "1.9" stops at index 1 with diff 1,
        // which is numeric rather than textual order.
        while (index < minLen

                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {

            index++;

        }

        if (diff == 0) {

            // When the shared parts are equal, extra parts count only if they are non-zero, so
            // "1.0.0" equals "1.0" but "1.0.1" is newer than "1.0".
            for (int i = index; i < version1Array.length; i++) {

                if (Integer.parseInt(version1Array[i]) > 0) {

                    return 1;

                }

            }

            for (int i = index; i < version2Array.length; i++) {

                if (Integer.parseInt(version2Array[i]) > 0) {

                    return -1;

                }

            }

            return 0;

        } else {

            return diff > 0 ? 1 : -1;

        }

    }

}
