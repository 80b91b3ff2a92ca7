/*
 * Sets up process-wide services when the app starts and holds shared helpers for the rest of the
 * app. onCreate records the singleton and display metrics, initialises sharing, the live/IM kit
 * and the OSS client, then installs the crash handler built in the constructor and registers for
 * IM connection changes. The crash handler turns the stack trace into text, appends it to a
 * per-day file on external storage and ends the process. When the IM connection reports a login
 * from another device, the listener posts this object as a Runnable to the main thread, and run()
 * opens the sign-out dialog screen.
 */
package com.pelralor.app.application;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.pelralor.app.mvp.activitys.SinglePointDialogActivity;
import com.pelralor.app.rong.LiveKit;
import com.pelralor.app.rong.fakeserver.FakeServer;

import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 房间全局类
 *
 */

public class MyApplication extends Application implements RongIMClient.ConnectionStatusListener, Runnable {
    private static MyApplication instance;
    /**
     * Field initialisers run at construction, so the folder and the date in the file name are
     * fixed once per process; crashes after midnight still append to the file named for the start
     * day.
     */
    private String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.pelralor/log/";
    private String NAME = getCurrentDateString() + ".txt";

    private String roomId = "0x001";

    /**
     * Placeholder with all-zero values until onCreate replaces it, so the conversion helpers only
     * give meaningful results after onCreate.
     */
    private DisplayMetrics dm = new DisplayMetrics();

    public OSS oss;
    public String OSS_BUCKET = "zwwoss01";
    /**
     * A system property can override the endpoint; otherwise the default host is used.
     */
    public String OSS_BUCKET_HOST_ID = System.getProperty("oss.endpoint", "oss-cn-hangzhou.aliyuncs.com/");
    private String accessKey = "YOUR_OSS_ACCESS_KEY_ID";
    private String screctKey = "YOUR_OSS_ACCESS_KEY_SECRET";

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public MyApplication() {
        // 设置微信AppId，appSecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        // Built here but only installed in onCreate; it does not hand the exception on to any
        // earlier default handler and stops the process itself after logging.
        uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            // 当有未处理的异常发生时，就会来到这里。。
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // 保存错误报告文件
                String crashReport = null;
                ByteArrayOutputStream baos = null;
                PrintStream printStream = null;
                try {
                    baos = new ByteArrayOutputStream();
                    printStream = new PrintStream(baos);
                    ex.printStackTrace(printStream);
                    byte[] data = baos.toByteArray();
                    // Decodes with the platform default charset, matching the PrintStream that
                    // wrote the bytes.
                    crashReport = new String(data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (printStream != null) {
                            printStream.close();
                        }
                        if (baos != null) {
                            baos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                writeErrorLog(crashReport);
                // 退出程序
                System.exit(0);
            }
        };
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this line has run.
        instance = this;
        dm = getResources().getDisplayMetrics();
        // 初始分享所需要的内容
        UMShareAPI.get(this);
        Config.DEBUG = true;

        LiveKit.init(MyApplication.this, FakeServer.getAppKey());

        // 初始OSSConfig
        initOSSConfig();

        // Installed after the SDK and OSS setup, so a crash thrown by those earlier steps is not
        // written by this handler.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        RongIMClient.setConnectionStatusListener(this);
    }

    private void initOSSConfig() {
        // 移动端是不安全的，此处AK，SK硬编码在代码中，有被反编译破解的风险
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKey, screctKey);

        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 = 15000 ms.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // Public field, so other code uploads through this shared client after onCreate has run.
        oss = new OSSClient(getApplicationContext(), OSS_BUCKET_HOST_ID, credentialProvider, conf);

    }

    public static MyApplication getInstance() {
        return instance;
    }


    //获取屏幕密度
    public float getDisplayDensity() {
        return dm.density;
    }

    //dp转px
    public int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: dp=10 at density 2.75 gives
        // 27.5+0.5=28.0, so 28 px.
        return (int) (dp * getDisplayDensity() + 0.5f);
    }

    //px转dp
    public int px2dp(int px) {
        // Same rounding: px=100 at density 3 gives 33.33+0.5=33.83, so 33 dp.
        return (int) (px / getDisplayDensity() + 0.5f);
    }

    //px 转 sp
    public int pxToSp(int px) {
        // Truncates with no rounding: px=40 at scaledDensity 3 gives 13.33, so 13 sp.
        return (int) (px / dm.scaledDensity);
    }

    //sp转px
    public int spToPx(int sp) {
        return (int) (sp * dm.scaledDensity);
    }

    //获取屏幕尺寸
    public int[] getDisplayHightAndWightPx() {
        // Height comes first at index 0 and width at index 1.
        return new int[]{dm.heightPixels, dm.widthPixels};
    }


    protected void writeErrorLog(String info) {
        File dir = new File(DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder can't be made, opening the file
            // fails and is only printed.
            dir.mkdirs();
        }

        File file = new File(dir, NAME);

        try {
            // The true flag appends, so every crash on the same day goes into one file.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(info.getBytes());
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static String getCurrentDateString() {
        // Produces a year-month-day string, so each day gets its own ".txt" log file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date nowDate = new Date();
        String dateString = sdf.format(nowDate);
        return dateString;
    }


    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to a UI action; the other listed cases only
        // log or do nothing, and unlisted statuses are ignored.
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                System.out.println("=========连接成功");
                break;
            case CONNECTING://连接中。
                System.out.println("=========连接中");
                break;
            case DISCONNECTED://断开连接。
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被提示下线。
                System.out.println("=========断开了");
                // The callback may arrive off the main thread, so starting the screen is posted to
                // the main looper, which calls run() below.
                new Handler(Looper.getMainLooper()).post(this);
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                System.out.println("=========网络不可用");
                break;
        }
    }

    @Override
    public void run() {
        //账号在其他设备登录时，弹出下线提示界面。
        Intent intent = new Intent(this, SinglePointDialogActivity.class);
        // Needed because the activity is started from the Application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public String getRoomId() {
        // Shared mutable room id for the whole app; it keeps its initial value until setRoomId is
        // called.
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
