/*
 * Drives the app through its login, home, web page, update, settings and single-login screens,
 * each test starting from a freshly seeded GameServer and a launcher start through Phone. A test
 * acts the way a user would: it clicks a view found by its resource name, then Phone.follow lets
 * network answers arrive and opens every activity that was started, so the returned activity is
 * the screen the user would land on. The user state that gets checked is read back from SharedUtil
 * preferences, and server effects are read from GameServer's users, ossObjects and request counts.
 * The weixin account that login picks up comes from system properties, which account sets and the
 * @After method clears.
 */
package com.pelralor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Switch;

import com.pelralor.app.mvp.activitys.HomeActivity;
import com.pelralor.app.mvp.activitys.LoginActivity;
import com.pelralor.app.mvp.activitys.LoginIphoneActivity;
import com.pelralor.app.mvp.activitys.RankActivity;
import com.pelralor.app.mvp.activitys.SetupActivity;
import com.pelralor.app.mvp.activitys.SinglePointDialogActivity;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import zwwserver.GameServer;

/**
 * The review-build start, WeChat login, web pages, home, banner, update
 * dialog, settings and the single-login prompt, each from the app's start against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    /**
     * Suffixes of the "umeng.weixin." system properties that login reads. Their order matches the
     * values array in account.
     */
    private static final String[] ACCOUNT = {"unionid", "openid", "name", "iconurl"};

    @After
    public void forgetWeChatAccount() {
        for (String key : ACCOUNT) {
            System.clearProperty("umeng.weixin." + key);
        }
    }

    @Test
    public void reviewBuildStartsAtReviewLoginWhichLogsInHome() {
        GameServer s = Phone.freshServer();
        s.versionNumber = "0.9.9";
        s.versionCheck = "0";
        Activity login = Phone.launch();
        assertTrue(login instanceof LoginIphoneActivity);
        Activity home = click(login, "btn_login");
        assertTrue(home instanceof HomeActivity);
        assertEquals("游客", s.user(pref("userId")).name);
    }

    @Test
    public void startTakesReviewLoginOnlyWhenInstalledIsNewerAndCheckIs0() {
        String[][] cases = {{"0.9.9", "1"}, {"1.0", "0"}, {"1.0.0.1", "0"}, {"0.10", "0"}, {"1.a", "0"}};
        for (String[] c : cases) {
            GameServer s = Phone.freshServer();
            s.versionNumber = c[0];
            s.versionCheck = c[1];
            Activity screen = Phone.launch();
            // The version string is the assert message, so a failure names the case.
            assertEquals(c[0], c[0].equals("0.10") ? LoginIphoneActivity.class : LoginActivity.class, screen.getClass());
        }
    }

    @Test
    public void weChatLoginStoresTheUserCopiesTheWeChatPictureAndOpensHome() {
        GameServer s = Phone.freshServer();
        Activity login = Phone.launch();
        installWeChat();
        account("wx-union-9", "微信玩家", System.getProperty("zww.media") + "prizeThumbnail/P03.png");
        Activity home = click(login, "btn_login");
        assertTrue(Phone.screen(home).contains("小熊公仔"));
        assertTrue(Phone.showsPicture(view(home, "my_btn")));
        assertEquals("0", pref("sign"));
        assertEquals("微信玩家", pref("username"));
        assertEquals("wx-union-9", s.user(pref("userId")).unionId);
        String avatar = "userAvatar/" + AppPublicUtil.avatarName(pref("userId")) + ".jpg";
        // The avatar upload is polled for up to 10 seconds because it may reach the server after
        // follow has returned.
        Phone.waitFor(() -> s.ossObjects.containsKey(avatar));
        assertArrayEquals(s.ossObjects.get("prizeThumbnail/P03.png"), s.ossObjects.get(avatar));
    }

    @Test
    public void loginErrorsToastAndStayOnLoginAndALaterLoginKeepsTheServerName() {
        GameServer s = Phone.freshServer();
        byte[] avatar = s.ossObjects.get("userAvatar/" + AppPublicUtil.avatarName("10001") + ".jpg");
        Activity login = Phone.launch();
        // follow hands back the same activity when no activity was started, so assertSame shows
        // the user stayed on login.
        assertSame(login, click(login, "btn_login"));
        assertEquals("微信没有安装!", ShadowToast.getTextOfLatestToast());
        installWeChat();
        assertSame(login, click(login, "btn_login"));
        // The package is installed now, but no weixin properties are set, so the login is reported
        // as cancelled.
        assertEquals("微信授权取消", ShadowToast.getTextOfLatestToast());
        // With only the name set, the unionid is missing, which gives the parse-error toast, and
        // the progress dialog must be gone.
        System.setProperty("umeng.weixin.name", "无标识");
        assertSame(login, click(login, "btn_login"));
        assertEquals("数据解析错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        s.user("10001").logins = 1;
        account("seed-union-1", "新名字", s.apiUrl() + "/version/getNumber");
        Activity home = click(login, "btn_login");
        assertTrue(home instanceof HomeActivity);
        assertEquals("抓娃娃达人", pref("username"));
        assertTrue(pref("userIcon").endsWith(".jpg"));
        assertSame(avatar, s.ossObjects.get("userAvatar/" + AppPublicUtil.avatarName("10001") + ".jpg"));
    }

    @Test
    public void webPagesShowTheirTitleAndAddressAndCloseOnBack() {
        Phone.freshServer();
        Activity login = Phone.launch();
        Activity web = click(login, "agreement_btn");
        assertWebPage(web, "用户协议", "http://www.toyapp.example/agreement-and-policy");
        view(web, "relative_back").performClick();
        assertTrue(web.isFinishing());
        // home() launches the app again as user 10001, and the level page is reached from the my
        // screen.
        Activity my = click(home(), "my_btn");
        assertWebPage(click(my, "rankBtn"), "等级介绍", "http://www.toyapp.example/rank");
    }

    @Test
    public void homeRefreshesOnPullAndBackTwiceExits() {
        GameServer s = Phone.freshServer();
        HomeActivity home = home();
        s.room("1").prizeName = "大熊";
        // onRefresh is called directly, which is what a pull would call, and settle waits for the
        // reload.
        home.onRefresh();
        Phone.settle();
        assertTrue(Phone.screen(home).contains("大熊"));
        // The first back press only warns with a toast. The second one finishes home.
        home.onBackPressed();
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsMaintenanceWithoutRoomsAndTheGridWhenTheyReturn() {
        GameServer s = Phone.freshServer();
        HomeActivity home = home();
        // A copy of the seeded rooms is kept so the second refresh can bring them back.
        List<GameServer.Room> rooms = new ArrayList<>(s.rooms);
        s.rooms.clear();
        home.onRefresh();
        Phone.settle();
        // An exact match means the maintenance line is the only text shown while the room list is
        // empty.
        assertEquals("机器维护中，请稍后再来~\n", Phone.screen(home));
        s.rooms.addAll(rooms);
        home.onRefresh();
        Phone.settle();
        assertTrue(Phone.screen(home).contains("小熊公仔"));
        assertFalse(view(home, "maintain_empty_view").isShown());
    }

    @Test
    public void homeShowsTheErrorViewWhileTheServerIsDownAndRetryLoads() {
        // The server is down before home starts, so the first load fails and the error view with
        // its retry text appears.
        Phone.server().stop();
        HomeActivity home = home();
        Phone.waitFor(() -> Phone.screen(home).contains("重新加载"));
        assertTrue(Phone.screen(home).contains("亲，你的网络好像不给力哦"));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) view(home, "swipeLayout");
        // A refresh made while the server is still down must still end the spinner.
        pull.setRefreshing(true);
        home.onRefresh();
        Phone.waitFor(() -> !pull.isRefreshing());
        // A fresh server counts requests from zero, so the count of 1 shows the retry button
        // loaded the home page exactly once.
        GameServer s = Phone.freshServer();
        view(home, "mLoadBtn").performClick();
        Phone.waitFor(() -> Phone.screen(home).contains("小熊公仔"));
        assertEquals(1, s.count("homePage/show"));
    }

    @Test
    public void avatarBroadcastReloadsTheHomeAvatar() {
        GameServer s = Phone.freshServer();
        HomeActivity home = home();
        SharedUtil.setString(home, "userIcon", s.apiUrl() + "/avatar-new.jpg");
        // This broadcast makes home reload the avatar from the stored userIcon. Success is seen as
        // a request for that file reaching the server.
        home.sendBroadcast(new Intent("com.pelralor.home"));
        Phone.waitFor(() -> s.count("avatar-new.jpg") > 0);
    }

    @Test
    public void homeShowsTheAvatarAndBannerPicturesAndTheBannerOpensTheTappedLink() {
        GameServer s = Phone.freshServer();
        // The stored unionId gets appended to the tapped banner's link as ?unionid=u-7.
        SharedUtil.setString(Phone.app(), "unionId", "u-7");
        Activity home = Phone.launchAs("10001");
        assertTrue(Phone.showsPicture(view(home, "my_btn")));
        // The pager is the banner view's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) view(home, "banner")).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(Phone.showsPicture(pager.getChildAt(0)) && Phone.showsPicture(pager.getChildAt(1)));
        pager.setCurrentItem(1);
        Phone.settle();
        // The tap goes to the pager child at index 1, and the page must carry the second banner's
        // title and URL.
        Activity web = click(home, pager.getChildAt(1));
        assertWebPage(web, s.bannerTitles[1], s.bannerUrls[1] + "?unionid=u-7");
    }

    @Test
    public void updateDialogMayBeClosedForAMinorVersionAndNotForAMajorOne() {
        GameServer s = Phone.freshServer();
        home();
        // At the seeded version no update dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        s.versionNumber = "1.0.1";
        Activity home = home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(d.getWindow().getDecorView(), new StringBuilder()).contains(s.versionDesc));
        // For 1.0.1 the close button is visible, update opens a VIEW intent for the app's market
        // page, and back dismisses the dialog.
        assertTrue(view(d, home, "updata_close").isShown());
        view(d, home, "update_btn").performClick();
        Intent download = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("pkgname=com.pelralor.app"));
        d.onBackPressed();
        assertFalse(d.isShowing());
        // For 2.0 the close button is hidden, and back leaves the dialog showing.
        s.versionNumber = "2.0";
        home = home();
        d = ShadowDialog.getLatestDialog();
        assertFalse(view(d, home, "updata_close").isShown());
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    @Test
    public void settingsKeepTheSwitchesAndLogOutStaysLoggedOut() {
        Phone.freshServer();
        Activity setup = click(click(home(), "my_btn"), "right_img_btn");
        assertTrue(Phone.screen(setup).contains("当前版本：1.0.0"));
        // Each switch that is clicked once reads checked after the screen is reopened, while the
        // effect switch, which is never clicked, reads unchecked.
        view(setup, "switch_bg_music").performClick();
        view(setup, "switch_sound_shake").performClick();
        setup.finish();
        setup = Phone.open(new Intent(Phone.app(), SetupActivity.class));
        assertTrue(((Switch) view(setup, "switch_bg_music")).isChecked());
        assertFalse(((Switch) view(setup, "switch_sound_effect")).isChecked());
        assertTrue(((Switch) view(setup, "switch_sound_shake")).isChecked());
        view(setup, "switch_bg_music").performClick();
        // Turning background music off again stores an empty "music" preference.
        assertEquals("", pref("music"));
        assertTrue(click(setup, "text_exit") instanceof LoginActivity);
        // After logging out, a new launch still stops at login.
        assertTrue(Phone.launch() instanceof LoginActivity);
    }

    @Test
    public void kickedOfflineShowsTheSingleLoginPromptWhichLeadsToLogin() {
        Phone.freshServer();
        SharedUtil.setString(Phone.app(), "tokenId", "rong-token-10001");
        HomeActivity home = home();
        GridView grid = (GridView) view(home, "mHomeGridView");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Phone.settle();
        shadowOf(Phone.app()).getNextStartedActivity();
        // A second client connecting with the same token pushes the app's connection offline, and
        // that shows the single-login prompt.
        RongIMClient other = new RongIMClient();
        other.connect("rong-token-10001", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Activity prompt = Phone.follow(home);
        other.logout();
        assertTrue(prompt instanceof SinglePointDialogActivity);
        // The prompt consumes back, so it can only be left through its login button, which also
        // clears the stored userId.
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(click(prompt, "login_btn") instanceof LoginActivity);
        assertEquals("", pref("userId"));
    }

    /**
     * With a stored userId, the launch goes straight to home.
     */
    private static HomeActivity home() {
        SharedUtil.setString(Phone.app(), "userId", "10001");
        return (HomeActivity) Phone.launch();
    }

    private static void installWeChat() {
        // Registering this package with the shadow package manager is enough for login to find the
        // weixin app installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(Phone.app().getPackageManager()).installPackage(info);
    }

    private static void account(String unionId, String name, String iconUrl) {
        // unionid and openid both get the same value.
        String[] values = {unionId, unionId, name, iconUrl};
        for (int i = 0; i < ACCOUNT.length; i++) {
            System.setProperty("umeng.weixin." + ACCOUNT[i], values[i]);
        }
    }

    private static void assertWebPage(Activity web, String title, String url) {
        assertTrue(web instanceof RankActivity);
        // Matching the whole screen means the title is the only visible text on the web page.
        assertEquals(title + "\n", Phone.screen(web));
        assertEquals(url, shadowOf((WebView) view(web, "web_view")).getLastLoadedUrl());
    }

    private static String pref(String key) {
        return SharedUtil.getString(Phone.app(), key);
    }

    /**
     * Resolves the view by its resource name, clicks it, then follows whatever was started.
     */
    private static Activity click(Activity activity, String id) {
        return click(activity, view(activity, id));
    }

    private static Activity click(Activity activity, View view) {
        view.performClick();
        return Phone.follow(activity);
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(id(activity, id));
    }

    /**
     * The id is resolved with the activity's resources, because the dialog's views share the app's
     * package.
     */
    private static View view(Dialog dialog, Activity activity, String id) {
        return dialog.findViewById(id(activity, id));
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has this name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
