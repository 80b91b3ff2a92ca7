/*
 * Drives the room, LiveBroadcastActivity, end to end under Robolectric against the in-process
 * GameServer. Each test enters from home as stored user 10001. It then clicks, touches and
 * advances the main looper's clock with idle() to play, chat, queue, take red packets and open
 * players' dolls. Server fields are changed inside synchronized (s) blocks. The same lock is held
 * around taps whose answer must wait, so the test decides when a reply can arrive. The queue tests
 * run MsgService by hand: services() creates, starts or destroys it from the intents the app sent
 * and reports it to ActivityManager.
 */
package com.pelralor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelralor.app.mvp.activitys.DialogActivity;
import com.pelralor.app.mvp.activitys.HomeActivity;
import com.pelralor.app.mvp.activitys.LiveBroadcastActivity;
import com.pelralor.app.mvp.activitys.RechagerActivity;
import com.pelralor.app.mvp.activitys.UserDollActivity;
import com.pelralor.app.mvp.dialog.MyImageDialog;
import com.pelralor.app.mvp.dialog.SignShareDialog;
import com.pelralor.app.mvp.service.MsgService;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.view.GrabFailDialog;
import com.pelralor.app.mvp.view.InsufficientDialog;
import com.pelralor.app.mvp.view.LiveBroadDialog;
import com.pelralor.app.mvp.view.RedFailDialog;
import com.pelralor.app.mvp.view.ReadyStartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import zwwserver.GameServer;

/**
 * The room: live view, chat, play, queue, red packets and a player's dolls, each from
 * the app's start with user 10001 stored, then the countdown rule as the game uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Null while the app has no MsgService running; only services() sets or clears it, and the
     * queue tests read it to see whether polling is on.
     */
    private ServiceController<MsgService> service;

    @Test
    public void roomShowsBalanceBarsTabsAndMusicSwitchesCameraAndLeaves() {
        GameServer s = Phone.freshServer();
        // The "music" value is what makes the background tune play; the assertions on mMediaPlayer
        // below depend on it.
        SharedUtil.setString(Phone.app(), "music", "music");
        Activity room = enter(0);
        String screen = Phone.screen(room);
        for (String t : new String[]{"余额:100币", "本次:20币", "1人", "开始游戏", "娃娃详情", "最近抓中记录", "2018-01-06 20:15:32"}) {
            assertTrue(t, screen.contains(t));
        }
        // The player is a private field, so reflection reads it; beijing is one of the looping
        // tunes enter() registers with a long length.
        MediaPlayer music = ReflectionHelpers.getField(room, "mMediaPlayer");
        assertTrue(music.isPlaying());
        assertEquals(R.raw.beijing, shadowOf(music).getSourceResId());
        assertTrue(Phone.showsPicture(room.findViewById(R.id.image_doll_details)));
        ((TabLayout) room.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) room.findViewById(R.id.viewpager)).getCurrentItem());

        // switch_btn swaps which of the two video views is visible; a second tap brings the first
        // view back.
        room.findViewById(R.id.switch_btn).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_viewtwo).getVisibility());
        room.findViewById(R.id.switch_btn).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_view).getVisibility());

        room.findViewById(R.id.relative_back).performClick();
        assertTrue(Phone.follow(room) instanceof HomeActivity);
        // Leaving sends exactly one room/quit request before the room finishes.
        assertEquals(1, s.count("room/quit"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void chatShowsTheJoinNoticeThenTheSentMessage() {
        Phone.freshServer();
        Activity room = enter(0);
        room.findViewById(R.id.chat_btn).performClick();
        // The chat button opens a popup; in its input panel child 0 is the text field and child 1
        // the send button.
        ViewGroup panel = shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.input_panel);
        ((EditText) panel.getChildAt(0)).setText("你好");
        panel.getChildAt(1).performClick();
        Phone.settle();
        ListView chat = room.findViewById(R.id.chat_listview);
        // Two lines: the join notice posted on entry comes first, then the sent message.
        assertEquals(2, chat.getCount());
        assertEquals("抓娃娃达人加入了聊天室", line(chat, 0));
        assertEquals("抓娃娃达人：你好", line(chat, 1));
    }

    @Test
    public void steeringTheClawToTheDollWinsAndTheResultCountsDown() {
        GameServer s = Phone.freshServer();
        synchronized (s) {
            // With the doll at 9,9 the claw has to be steered there before the grab can win.
            s.room("1").dollX = 9;
            s.room("1").dollY = 9;
        }
        // The "shake" preference turns on the vibration whose pattern is asserted after the first
        // hold.
        SharedUtil.setString(Phone.app(), "sound_shake", "shake");
        Activity room = enter(0);
        start(room);
        assertTrue(((TextView) room.findViewById(R.id.timer_tv)).getText().toString().matches("2\\ds"));
        hold(room, R.id.right, () -> s.room("1").clawX == 9);
        Vibrator vibrator = (Vibrator) Phone.app().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{1, 100, 1, 100}, shadowOf(vibrator).getPattern());
        hold(room, R.id.top, () -> s.room("1").clawY == 9);
        // A claw that starts at 0,0, as in the countdown test, needs 9 steps on each axis to reach
        // 9,9; >= allows requests sent beyond that before the hold ended.
        assertTrue(s.count("operate/direction") >= 18);

        room.findViewById(R.id.go_btn).performClick();
        idle(1);
        // The win adds a third prize to the two the fresh user already holds, which the dolls
        // screen later shows as 2.
        assertEquals(3, s.user("10001").prizes.size());
        String screen = Phone.screen(room);
        assertTrue(screen.contains("小熊公仔\n关闭"));
        assertTrue(screen.matches("(?s).*分享\n在玩一局\\(\\d\\).*"));
        room.findViewById(R.id.success_share_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignShareDialog);
        // Ten more seconds let the result countdown run out: the panel closes and the balance
        // shows 80, which is 100 less this game's 20.
        idle(10);
        assertTrue(Phone.screen(room).contains("余额:80币\n本次:20币\n开始游戏"));
    }

    @Test
    public void aMissOffersAgainGiveUpAndTimeOutAndBackMidGameGoesHome() {
        GameServer s = Phone.freshServer();
        // A red-packet value of 5 gives the red-packet wave a value to show again after the second
        // game.
        s.user("10001").redPacketValue = 5;
        SharedUtil.setString(Phone.app(), "music", "music");
        SharedUtil.setString(Phone.app(), "sound_effect", "effect");
        Activity room = enter(0);
        start(room);
        room.findViewById(R.id.go_btn).performClick();
        idle(1);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertTrue(fail instanceof GrabFailDialog && fail.isShowing());
        fail.findViewById(R.id.dialog_confirm).performClick();
        Phone.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadyStartDialog);
        // Seven seconds pass the ready-go countdown, and thirty let the game's own timer run out,
        // so the server records the second grab.
        idle(7);
        idle(30);
        assertEquals(2, s.count("operate/grab"));
        // The same GrabFailDialog instance is shown again for the second miss.
        assertTrue(fail.isShowing());
        fail.findViewById(R.id.dialog_cacel).performClick();
        Phone.settle();
        // 60 is 100 less two games at 20 each.
        assertTrue(Phone.screen(room).contains("余额:60币\n本次:20币\n开始游戏"));
        // The red-packet wave shown again runs only the new value's animators.
        AnimatorSet wave = ReflectionHelpers.getField(room.findViewById(R.id.mGameRed), "animatorSet");
        assertEquals(3, wave.getChildAnimations().size());

        start(room);
        room.findViewById(R.id.go_btn).performClick();
        idle(1);
        assertTrue(fail.isShowing());
        // Eleven seconds let the fail dialog's countdown run out, which closes it on its own; the
        // third game leaves 40.
        idle(11);
        assertFalse(fail.isShowing());
        assertTrue(Phone.screen(room).contains("余额:40币\n本次:20币\n开始游戏"));

        start(room);
        // Back during a game asks for confirmation, and confirming leaves the room and frees the
        // machine, so currentPlayer becomes null.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof LiveBroadDialog && text(back).contains("您正在游戏中，确定退出吗？"));
        back.findViewById(R.id.text_confirm_dialog).performClick();
        Phone.settle();
        assertTrue(room.isFinishing());
        assertNull(s.room("1").currentPlayer);
    }

    @Test
    public void reserveCancelReserveAndConfirmTheTurn() throws InterruptedException {
        GameServer s = Phone.freshServer();
        // With 10002 playing, the start button offers a reservation instead.
        busy(s, true);
        Activity room = enter(0);
        assertTrue(Phone.screen(room).contains("小兔子\n新手"));
        tapReserve(room);
        // The first reserve tap queues the user behind one player and starts MsgService, whose
        // polling shows up as room/check requests.
        assertTrue(Phone.screen(room).contains("取消预约\n前面排队1人"));
        assertTrue(service != null);
        Phone.waitFor(() -> s.count("room/check") > 0);
        idle(5);
        tapReserve(room);
        // The second tap cancels: the label returns and services() has destroyed the service.
        assertTrue(Phone.screen(room).contains("预约抓娃娃\n前面排队1人"));
        assertTrue(service == null);
        int checks = s.count("room/check");
        Thread.sleep(2500);
        idle(5);
        // Two and a half real seconds plus five looper seconds bring no new room/check once the
        // service is stopped.
        assertEquals(checks, s.count("room/check"));
        idle(5);
        tapReserve(room);
        assertEquals(2, s.count("ranks/order"));

        // Checks that fell due together, all answered "your turn", open one dialog.
        checks = s.count("room/check");
        busy(s, false);
        // Real time passes here, not looper time: the server keeps counting checks during
        // Thread.sleep, and several fall due before settle runs.
        Thread.sleep(7500);
        Phone.settle();
        assertTrue(s.count("room/check") > checks + 1);
        Activity turn = Phone.open(shadowOf(Phone.app()).getNextStartedActivity());
        // However many checks answered "your turn", only one dialog activity was started.
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
        turn.findViewById(R.id.text_confirm_dialog).performClick();
        Phone.settle();
        services();
        assertTrue(turn.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadyStartDialog);
        assertEquals("10001", s.room("1").currentPlayer);
        assertTrue(service == null);
        // Twelve seconds later no give-up was sent: confirming took the turn, and the ready-start
        // dialog is running.
        idle(12);
        assertEquals(0, s.count("ranks/giveUp"));
    }

    @Test
    public void reserveTappedBeforeTheQueueArrivesSendsNothing() {
        GameServer s = Phone.freshServer();
        busy(s, true);
        GridView grid = Phone.launchAs("10001").findViewById(R.id.mHomeGridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Holding the server's lock while the room opens and reserve is tapped keeps the queue's
        // answer from arriving first; a tap in that window must send no ranks/order.
        synchronized (s) {
            Phone.open(shadowOf(Phone.app()).getNextStartedActivity()).findViewById(R.id.relative_about).performClick();
        }
        Phone.settle();
        assertEquals(0, s.count("ranks/order"));
    }

    @Test
    public void aTurnGivenUpOrTimedOutLeavesTheQueueAndCanBeReservedAgain() {
        GameServer s = Phone.freshServer();
        busy(s, true);
        Activity room = enter(0);
        tapReserve(room);
        Activity turn = yourTurn(s, room);
        // Cancelling the your-turn dialog gives the turn up: one ranks/giveUp, and the queue is
        // emptied.
        turn.findViewById(R.id.text_cacel_dialog).performClick();
        Phone.settle();
        assertTrue(turn.isFinishing());
        assertEquals(1, s.count("ranks/giveUp"));
        assertTrue(s.room("1").queue.isEmpty());

        busy(s, true);
        // Five seconds pass before reserving again; the queue then holds 10001 at index 0.
        idle(5);
        tapReserve(room);
        assertEquals("10001", s.room("1").queue.get(0));
        turn = yourTurn(s, room);
        // Left unanswered, the your-turn dialog closes itself within 11 seconds and sends the
        // second give-up.
        idle(11);
        assertTrue(turn.isFinishing());
        assertEquals(2, s.count("ranks/giveUp"));
        assertTrue(s.room("1").queue.isEmpty());
    }

    @Test
    public void tooLittleGoldOffersRechargeOrTheRedPacketShareAndThePanelPays() {
        GameServer s = Phone.freshServer();
        s.setBalance("10001", 10);
        Activity room = enter(0);
        room.findViewById(R.id.start_btn).performClick();
        Phone.settle();
        Dialog poor = ShadowDialog.getLatestDialog();
        assertTrue(poor instanceof InsufficientDialog && poor.isShowing());
        // Cancelling the shortage dialog leads to the red-packet fail dialog, whose button opens
        // the share dialog and closes itself.
        poor.findViewById(R.id.text_cacel_dialog).performClick();
        Phone.settle();
        Dialog red = ShadowDialog.getLatestDialog();
        assertTrue(red instanceof RedFailDialog && red.isShowing());
        red.findViewById(R.id.redfail_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignShareDialog);
        assertFalse(red.isShowing());

        room.findViewById(R.id.mGameRed).performClick();
        Phone.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedFailDialog);

        room.findViewById(R.id.start_btn).performClick();
        Phone.settle();
        // The shortage dialog shown again is the same instance as before, so its confirm button is
        // reached through poor.
        poor.findViewById(R.id.text_confirm_dialog).performClick();
        Activity recharge = Phone.follow(room);
        assertTrue(recharge instanceof RechagerActivity);
        recharge.onBackPressed();
        synchronized (s) {
            // Set under the lock so the server thread sees the new value before the red-packet
            // tap.
            s.user("10001").redPacketValue = 20;
        }
        room.findViewById(R.id.mGameRed).performClick();
        Phone.settle();
        assertEquals("恭喜获得20金币红包", ShadowToast.getTextOfLatestToast());
        // 30 is the 10 gold the test began with plus the 20-gold packet.
        assertEquals(30, s.user("10001").balance);
    }

    @Test
    public void playersDollsOpenFromThePlayerTheAudienceAndRecentCatches() {
        GameServer s = Phone.freshServer();
        busy(s, true);
        Activity room = enter(0);
        // With 10002 playing, user_img is that player's avatar; tapping it opens their dolls.
        assertTrue(Phone.showsPicture(room.findViewById(R.id.user_img)));
        assertTrue(Phone.showsPicture(room.findViewById(R.id.circle_head_live)));
        room.findViewById(R.id.user_img).performClick();
        Activity dolls = Phone.follow(room);
        assertTrue(dolls instanceof UserDollActivity);
        assertTrue(Phone.screen(dolls).contains("小兔子\nID:10002\nLv.0\n1\n小黄鸭"));
        assertTrue(Phone.showsPicture(dolls.findViewById(R.id.simple_frawee_mine)));
        dolls.findViewById(R.id.simple_frawee_mine).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyImageDialog);

        ((RecyclerView) room.findViewById(R.id.recycler_live)).getChildAt(0).performClick();
        assertTrue(Phone.screen(Phone.follow(room)).contains("抓娃娃达人\nID:10001\nLv.2\n2\n兔子抱枕"));
        // The second prize loses its time before the catches row is tapped, so the dolls list
        // binds it with a null time below.
        s.user("10001").prizes.get(1).prizeTime = null;
        ListView catches = room.findViewById(R.id.record_list);
        catches.performItemClick(catches.getChildAt(0), 0, 0);
        Activity mine = Phone.follow(room);
        assertTrue(Phone.screen(mine).contains("抓娃娃达人\nID:10001"));
        // The row that showed a dated doll, reused for one with no time, shows no date.
        RecyclerView rows = mine.findViewById(R.id.recycler_toy_list);
        // Measured and laid out by hand so that the list creates its rows and getChildAt has
        // something to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(0));
        TextView date = row.itemView.findViewById(R.id.text_toy_date);
        assertEquals("2018-01-07 12:40", date.getText().toString());
        // Rebinding row 0's holder to position 1, the doll with no time, must clear the date it
        // showed for position 0.
        rows.getAdapter().onBindViewHolder(row, 1);
        assertEquals("", date.getText().toString());
    }

    /** The countdowns of the result panel and the fail dialog (CountDownTimerUtils) stop on an answer. */
    @Test
    public void countdownsTickEachSecondAndAnAnswerStopsThem() {
        GameServer s = Phone.freshServer();
        synchronized (s) {
            // With the doll at 0,0 a grab without any steering wins.
            s.room("1").dollX = 0;
            s.room("1").dollY = 0;
        }
        Activity room = enter(0);
        start(room);
        room.findViewById(R.id.go_btn).performClick();
        idle(1);
        TextView again = room.findViewById(R.id.again_btn);
        int left = seconds(again);
        idle(3);
        assertTrue(again.getText().toString().startsWith("在玩一局("));
        // Three seconds later the label has dropped by 3, within one second either way.
        assertEquals(left - 3, seconds(again), 1);
        // A tap stops the countdown: a slow answer alone decides.
        synchronized (s) {
            again.performClick();
            idle(12);
            // Inside the lock the answer to the tap cannot arrive, so after 12 seconds the panel
            // is still shown: the countdown stopped and did not close it.
            assertTrue(again.isShown());
            // Shared while the answer is awaited, with the snapshot gone with the countdown.
            room.findViewById(R.id.success_share_btn).performClick();
            Object image = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mUImage");
            assertTrue(ReflectionHelpers.getField(image, "bitmap") instanceof Bitmap);
        }
        // With the lock released the answer arrives, and mGameGo is visible, so a new game is
        // under way.
        idle(12);
        assertEquals(View.VISIBLE, room.findViewById(R.id.mGameGo).getVisibility());

        synchronized (s) {
            // Moving the doll to 9,9 makes the next grab a miss, so the fail dialog's countdown is
            // tested next.
            s.room("1").dollX = 9;
        }
        room.findViewById(R.id.go_btn).performClick();
        idle(1);
        Dialog fail = ShadowDialog.getLatestDialog();
        TextView confirm = fail.findViewById(R.id.dialog_confirm);
        left = seconds(confirm);
        idle(3);
        assertTrue(confirm.getText().toString().matches("再玩一局\\(\\ds\\)"));
        assertEquals(left - 3, seconds(confirm), 1);
        synchronized (s) {
            confirm.performClick();
            idle(12);
            assertTrue(fail.isShowing());
        }
        idle(12);
        assertEquals(View.VISIBLE, room.findViewById(R.id.mGameGo).getVisibility());
        // relative_start is gone because play resumed instead of returning to the start bar.
        assertEquals(View.GONE, room.findViewById(R.id.relative_start).getVisibility());
    }

    /** Enters the room at this grid position from home, with user 10001 stored as after a login. */
    private static Activity enter(int position) {
        // ShadowMediaPlayer plays only sources registered with addMediaInfo, so each raw sound the
        // room may play gets a length here, keyed by its android.resource URI.
        for (int id : new int[]{R.raw.beijing, R.raw.zhuaquzhong, R.raw.go, R.raw.readygo, R.raw.shibai, R.raw.yesred, R.raw.nored}) {
            // The looping tunes get a long length: the shadow doubles its events on every loop.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Phone.app(), Uri.parse("android.resource://com.pelralor.app/" + id)),
                    new ShadowMediaPlayer.MediaInfo(id == R.raw.beijing || id == R.raw.zhuaquzhong ? 600000 : 1000, 0));
        }
        Activity home = Phone.launchAs("10001");
        GridView grid = home.findViewById(R.id.mHomeGridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Activity room = Phone.follow(home);
        assertTrue(room instanceof LiveBroadcastActivity);
        return room;
    }

    /** Starts a game and lets the ready-go countdown pass. */
    private static void start(Activity room) {
        room.findViewById(R.id.start_btn).performClick();
        Phone.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadyStartDialog);
        // Seven seconds of looper time cover the ready-go countdown, after which the dialog is
        // gone and the game timer is visible.
        idle(7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.timer_tv).getVisibility());
    }

    /** Holds a direction button until the server's claw is where the condition wants it. */
    private static void hold(Activity room, int button, java.util.function.BooleanSupplier reached) {
        View v = room.findViewById(button);
        long now = SystemClock.uptimeMillis();
        // Down begins the direction requests and up ends them; between the two, waitFor polls the
        // server's claw until the condition holds.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Phone.waitFor(() -> {
            // Read under the server's lock so the claw fields are seen as the server thread last
            // left them.
            synchronized (Phone.server()) {
                return reached.getAsBoolean();
            }
        });
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Phone.settle();
    }

    /** Makes the machine busy with user 10002 playing, or frees it. */
    private static void busy(GameServer s, boolean busy) {
        // Taken under the lock because the server thread reads currentPlayer while answering
        // checks.
        synchronized (s) {
            s.room("1").currentPlayer = busy ? "10002" : null;
        }
    }

    /** Taps reserve / cancel, after the room's guard against quick taps (1.5 s). */
    private void tapReserve(Activity room) {
        try {
            // A real sleep of 1.6 s, 100 ms past the room's 1.5 s guard, so the tap is not dropped
            // as a quick repeat.
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        room.findViewById(R.id.relative_about).performClick();
        Phone.settle();
        // The tap may have started or stopped MsgService, and services() acts on that.
        services();
    }

    /** Frees the machine and waits for the polling service to open the your-turn dialog. */
    private Activity yourTurn(GameServer s, Activity room) {
        busy(s, false);
        // The first room/check shows that polling saw the free machine; the next wait is for the
        // your-turn activity it starts.
        Phone.waitFor(() -> s.count("room/check") > 0);
        Phone.waitFor(() -> shadowOf(Phone.app()).peekNextStartedActivity() != null);
        Activity turn = Phone.follow(room);
        assertTrue(turn instanceof DialogActivity);
        assertTrue(Phone.screen(turn).contains("轮到你了，开始"));
        return turn;
    }

    /** Runs the services the app started or stopped, as the phone would, listing the running one. */
    private void services() {
        Intent i;
        // Each intent the app started is delivered as a start command; the service is created only
        // once, on the first intent while none is held.
        while ((i = shadowOf(Phone.app()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MsgService.class, i).create();
            }
            service.withIntent(i).startCommand(0, 1);
        }
        // Any stop request destroys the held service and clears the field; repeated stops leave it
        // null.
        while (shadowOf(Phone.app()).getNextStoppedService() != null) {
            if (service != null) {
                service.destroy();
            }
            service = null;
        }
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(Phone.app(), MsgService.class);
        ActivityManager manager = (ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager is told about the running service, so app code that asks whether
        // MsgService runs sees the same state as this field.
        shadowOf(manager).setServices(service == null ? Collections.emptyList() : Collections.singletonList(running));
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs the timers and delayed posts that
        // fall due; settle then runs whatever follows from them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Phone.settle();
    }

    /** The seconds a countdown label shows. */
    private static int seconds(TextView label) {
        // Strips every non-digit, so a label ending in "(9s)" gives 9; a label with other digits
        // in it would merge them.
        return Integer.parseInt(label.getText().toString().replaceAll("\\D", ""));
    }

    private static String line(ListView list, int position) {
        // Trimmed because the collected texts of a row carry line breaks around them.
        return Phone.texts(list.getChildAt(position), new StringBuilder()).trim();
    }

    private static String text(Dialog dialog) {
        return Phone.texts(dialog.getWindow().getDecorView(), new StringBuilder());
    }
}
