package com.pelralor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelralor.app.mvp.activitys.HomeActivity;
import com.pelralor.app.mvp.activitys.LoginActivity;
import com.pelralor.app.mvp.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, also the README's start command: it starts the game server stand-in,
 * runs the launcher activity and prints what the screen shows. -Dstart.user=ID starts with that
 * user stored, as after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLoginOrTheStoredUsersHome() {
        Phone.freshServer();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            SharedUtil.setString(Phone.app(), "userId", user);
        }
        Activity screen = Phone.launch();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + Phone.screen(screen));
        assertEquals("0", SharedUtil.getString(Phone.app(), "iconCode"));
        if (user.isEmpty()) {
            assertTrue(screen instanceof LoginActivity);
        } else {
            assertTrue(screen instanceof HomeActivity);
            assertTrue(Phone.screen(screen).contains("小熊公仔"));
        }
    }
}
