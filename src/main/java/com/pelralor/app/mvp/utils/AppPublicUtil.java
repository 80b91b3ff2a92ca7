package com.pelralor.app.mvp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.activitys.StartApp;
import com.pelralor.app.mvp.bean.UpdateBean;
import com.pelralor.app.mvp.view.UpdateDialog;
import com.pelralor.app.retrofit.utils.ZwwUrl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Helpers shared by the screens: image addresses, installed-app checks, the update prompt and
 * small view utilities.
 */
public class AppPublicUtil {

    /**
     * Version check answer: the dialog shows only when the server's number is newer than the
     * installed version. A newer first segment ("1.5" to "2.0") must be installed, so the dialog
     * cannot be closed; any other newer number may be skipped.
     */
    public static void UpdateData(Context context, UpdateBean updateBean) {
        if (updateBean == null || updateBean.getData() == null) {
            return;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String number = updateBean.getData().getNumber();
            // The version rule is StartApp's.
            StartApp rule = new StartApp();
            if (rule.compareVersion(pi.versionName, number) < 0) {
                boolean force = rule.compareVersion(pi.versionName.split("\\.")[0], number.split("\\.")[0]) < 0;
                new UpdateDialog(context).initData(updateBean, force);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First run only (no login stored yet): background music, sound effects and vibration start
     * switched on.
     */
    public static void setPublicIndex(Context context) {
        if (SharedUtil.getBoolean(context, "is_first", true)) {
            SharedUtil.setString(context, "music", "music");
            SharedUtil.setString(context, "sound_effect", "effect");
            SharedUtil.setString(context, "sound_shake", "shake");
        }
    }

    /**
     * Name of a user's avatar object: the hex MD5 of the user id.
     */
    public static String avatarName(String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(userId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用户头像
     */
    public static String getUserUrl(String userId) {
        return ZwwUrl.UserImg + avatarName(userId) + ".jpg";
    }

    /**
     * 轮播图，path 如 "sign/1"
     */
    public static String getBannerImg(String path) {
        return ZwwUrl.BannerImg + path + ".png";
    }

    /**
     * 店铺详情页面图片
     */
    public static String getPrizeDetails(String prizeId) {
        return ZwwUrl.PrizeDetails + prizeId + ".png";
    }

    /**
     * 机器的实拍图
     */
    public static String getPrizeDetailsImg(String id) {
        return ZwwUrl.PrizeDetailsImg + id + ".png";
    }

    /**
     * 玩具缩略图
     */
    public static String getPrizeThumbnail(String prizeId) {
        return ZwwUrl.PrizeThumbnail + prizeId + ".png";
    }

    /**
     * Copies the image at url to the user's avatar object on OSS, off the main thread. Failures
     * are only logged.
     */
    public static void uploadUrl(final String url, final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    PutObjectRequest put = new PutObjectRequest(MyApplication.getInstance().OSS_BUCKET,
                            "userAvatar/" + avatarName(userId) + ".jpg", out.toByteArray());
                    MyApplication.getInstance().oss.putObject(put);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The balance number inside a text such as "余额:120币", as a string ("120").
     */
    public static String getGoldNum(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * Draws the view as it is laid out now into a new bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Endless back-and-forth swing around the view centre.
     */
    public static Animation getRotateAnim() {
        RotateAnimation rotate = new RotateAnimation(-15f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Whether the service with this class name is running.
     */
    public static boolean isWorked(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * true when the package is installed (same answer as isAvilible).
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isAvilible(context, packageName);
    }

    /**
     * Opens the app's detail page in the given market app.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        intent.setPackage(marketPkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
