package com.pelralor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import zwwserver.GameServer;

/**
 * The host's part in tests and tries: the game server stand-in on the port that the zww.server
 * setting names, the phone's launcher, and a main looper that lets network answers arrive.
 */
public final class Phone {
    private static GameServer server;

    private Phone() {
    }

    /** A new stand-in server with its seed state, on the port the settings point at. */
    public static GameServer freshServer() {
        if (server != null) {
            server.stop();
        }
        String api = System.getProperty("zww.server");
        server = GameServer.start(Integer.parseInt(api.replaceAll(".*:(\\d+)/.*", "$1")));
        return server;
    }

    public static GameServer server() {
        return server == null ? freshServer() : server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher activity the manifest names, as the phone's home screen does, in a new
     * process: Glide's singletons, which outlive Robolectric's application, start again.
     */
    public static Activity launch() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return follow(open(intent));
    }

    /** Starts the app with the stand-in's user stored as a login stores it: it opens home. */
    public static Activity launchAs(String userId) {
        GameServer.User user = server().user(userId);
        String[][] login = {{"userId", userId}, {"tokenId", "rong-token-" + userId}, {"username", user.name},
                {"inviteCode", user.inviteCode}, {"userIcon", AppPublicUtil.getUserUrl(userId)}};
        for (String[] kv : login) {
            SharedUtil.setString(app(), kv[0], kv[1]);
        }
        return launch();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers arrive, then opens each activity that was started, returning the last one. */
    public static Activity follow(Activity current) {
        settle();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            current = open(next);
            settle();
        }
        return current;
    }

    /** Runs the main looper until no request has reached the server for a while. */
    public static void settle() {
        int quiet = 0;
        int last = -1;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(60);
            int now = server().total();
            quiet = now == last ? quiet + 1 : 0;
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
        }
    }

    /** The texts the user sees on the activity's window, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return out.toString();
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    /** Whether the image view shows a picture that arrived from the picture host, not a placeholder. */
    public static boolean showsPicture(View view) {
        Drawable d = ((ImageView) view).getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof GlideDrawable;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
