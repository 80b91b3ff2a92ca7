/*
 * Drives the recharge screen, RechagerActivity, under Robolectric through the Phone helper. Each
 * test starts from a fresh GameServer and reaches the screen from the personal centre or from a
 * room, then checks both the screen and user 10001's record on the server. Payment answers are
 * injected, not made. The Alipay path sets the static PayTask.result before a tap. The WeChat path
 * sends a PayResp through the SDK's message channel to WXPayEntryActivity. Gold is changed on the
 * server with setBalance behind the screen's back, so a new figure on screen shows that a reload
 * took place.
 */
package com.pelralor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelralor.app.mvp.activitys.BillInfoActivity;
import com.pelralor.app.mvp.activitys.RechagerActivity;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zwwserver.GameServer;

/**
 * Recharge and bills, reached from the personal centre or the room. Billing
 * stays unpaid: the stand-in records every order as an unpaid bill and never adds gold.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Set by recharge() so that a test can hand the recharge screen's result back to the personal
     * centre; it is unset until recharge() has run.
     */
    private Activity centre;

    /** Stored user 10001 → home → personal centre → recharge row. */
    private Activity recharge() {
        // A fresh server on each call keeps bills and balance from carrying over between tests;
        // user 10001 then shows 100 gold, as the first test asserts.
        Phone.freshServer();
        Activity home = Phone.launchAs("10001");
        home.findViewById(R.id.my_btn).performClick();
        centre = Phone.follow(home);
        centre.findViewById(R.id.relative_rechager).performClick();
        return Phone.follow(centre);
    }

    private static GameServer.User user() {
        return Phone.server().user("10001");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a pay button with the Alipay answer given; returns the toast the screen shows. */
    private static String pay(Activity screen, int button, String alipayAnswer) {
        // Counted before the tap so the wait below ends on the toast this payment raises, not on
        // one left over from an earlier call.
        int toasts = ShadowToast.shownToastCount();
        PayTask.result = alipayAnswer;
        try {
            screen.findViewById(button).performClick();
            Phone.settle();
            Phone.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Restored in finally so that a failing wait cannot leave a paying answer set for
            // later taps or tests.
            PayTask.result = PayTask.CANCELLED;
        }
        Phone.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** WeChat answers a payment: its SDK sends the PayResp to the app's WXPayEntryActivity. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // toBundle has written errCode and the other PayResp fields into extras; the token key and
        // the content string are added beside them for the SDK's receiving side.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Phone.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = extras;
        args.content = "weixin://sendresp";
        // The wrapper reports WeChat's package name as the sender, so the message reaches
        // WXPayEntryActivity as if WeChat had sent it; the assert requires send to report success.
        assertTrue(MMessageActV2.send(new ContextWrapper(Phone.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
    }

    @Test
    public void alipayOrderOfTheChosenPackageStaysUnpaidAndBackReloadsTheCentre() {
        Activity screen = recharge();
        assertEquals("100", text(screen, R.id.mBalance));
        RecyclerView cards = screen.findViewById(R.id.recycler_rechager);
        assertEquals(6, cards.getAdapter().getItemCount());
        // Child 2 is the third card; the bill checked below shows it is the 98.00 package worth
        // 1180 gold.
        cards.getChildAt(2).performClick();

        assertEquals("取消支付", pay(screen, R.id.text_alipay, PayTask.CANCELLED));
        Map<String, Object> bill = user().bills.get(0);
        // Amount, explanation, kind and status are joined with spaces: kind 0 marks an Alipay
        // order (the WeChat test expects 1), and status 0 an unpaid bill.
        assertEquals("98.00 充值1180金币 0 0", bill.get("billAmt") + " " + bill.get("billExplain") + " "
                + bill.get("billKind") + " " + bill.get("billStatus"));
        assertEquals(100, user().balance);
        // Whatever dialog the order opened must be closed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server now holds 160 while the screen still shows 100, so only a reload on the
        // centre can produce "160".
        Phone.server().setBalance("10001", 160);
        screen.findViewById(R.id.relative_back).performClick();
        assertEquals(4, shadowOf(screen).getResultCode());
        // The screen set result code 4 on back; receiveResult delivers that code and the screen's
        // result intent to the centre by hand.
        shadowOf(centre).receiveResult(new Intent(centre, RechagerActivity.class), 4, shadowOf(screen).getResultIntent());
        Phone.settle();
        assertTrue(Phone.screen(centre).contains("我的金币: 160"));
    }

    @Test
    public void alipayAnswersGiveTheirToastAndOnlyPaidReloadsTheBalance() {
        Activity screen = recharge();
        Phone.server().setBalance("10001", 250);
        // The 8000 and 4000 answers each give their own toast, yet mBalance stays 100 although the
        // server holds 250; only the 9000 answer below reloads it.
        assertEquals("支付结果确认中", pay(screen, R.id.text_alipay, "resultStatus={8000};memo={};result={}"));
        assertEquals("支付失败", pay(screen, R.id.text_alipay, "resultStatus={4000};memo={系统繁忙};result={}"));
        assertEquals("100", text(screen, R.id.mBalance));
        assertEquals("支付成功", pay(screen, R.id.text_alipay, "resultStatus={9000};memo={};result={\"code\":\"10000\"}"));
        assertEquals("250", text(screen, R.id.mBalance));
        // None of the three answers marks its bill paid: each of the three bills these taps added
        // still has status 0.
        for (Map<String, Object> bill : user().bills.subList(0, 3)) {
            assertEquals("0", bill.get("billStatus"));
        }
    }

    @Test
    public void wechatPayPlacesAnUnpaidOrderAndOnlyAPaidAnswerReloadsTheBalance() {
        Activity screen = recharge();
        // The WeChat tap places an order of kind 1 before any answer exists, and gold is
        // unchanged.
        screen.findViewById(R.id.text_weixin).performClick();
        Phone.settle();
        assertEquals("1 0", user().bills.get(0).get("billKind") + " " + user().bills.get(0).get("billStatus"));
        assertEquals(100, user().balance);

        Phone.server().setBalance("10001", 400);
        // A cancel answer finishes the entry activity without a reload: the screen keeps 100
        // though the server holds 400.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(Phone.follow(screen).isFinishing());
        assertEquals("100", text(screen, R.id.mBalance));
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(Phone.follow(screen) instanceof WXPayEntryActivity);
        assertEquals("400", text(screen, R.id.mBalance));
    }

    @Test
    public void roomRechargeButtonAndGoldShortageOpenRechargeWithTheRoomsBalance() {
        Phone.freshServer();
        // 15 gold is below the room's 20-gold price, so start_btn below raises the shortage
        // dialog, whose confirm opens recharge.
        Phone.server().setBalance("10001", 15);
        Activity home = Phone.launchAs("10001");
        SharedUtil.setString(Phone.app(), "music", "");
        GridView rooms = home.findViewById(R.id.mHomeGridView);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        Activity room = Phone.follow(home);

        room.findViewById(R.id.recharge_btn).performClick();
        // The room's own recharge button opens the screen with the room's balance, 15.
        assertEquals("15", text(Phone.follow(room), R.id.mBalance));

        room.findViewById(R.id.start_btn).performClick();
        Phone.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm_dialog).performClick();
        Activity screen = Phone.follow(room);
        assertEquals("15", text(screen, R.id.mBalance));

        Phone.server().setBalance("10001", 300);
        screen.onBackPressed();
        // The room gets the recharge screen's result by hand, as the centre does in the first
        // test, and must then reload and show 300.
        shadowOf(room).receiveResult(new Intent(room, RechagerActivity.class), 4, shadowOf(screen).getResultIntent());
        Phone.settle();
        assertEquals("余额:300币", text(room, R.id.amt));
    }

    /**
     * Builds a bill with the same keys the server's orders carry; only number, status and kind
     * vary between calls.
     */
    private static Map<String, Object> bill(String no, String status, String kind) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("billAmt", "6.00");
        b.put("billTime", "2018-01-08 09:05:47");
        b.put("billExplain", "充值60金币");
        b.put("billNumber", no);
        b.put("billStatus", status);
        b.put("billKind", kind);
        return b;
    }

    @Test
    public void billsListTheServersBillsAndATapOpensThatBill() {
        Activity screen = recharge();
        List<Map<String, Object>> bills = user().bills;
        // Inserting at 0 twice puts ZW-W first and ZW-A second, ahead of the bill the fresh server
        // already holds, so the labels expected below are for status 2, status 0 and that bill's
        // status.
        bills.add(0, bill("ZW-A", "0", "0"));
        bills.add(0, bill("ZW-W", "2", "1"));
        screen.findViewById(R.id.right_btn).performClick();
        Activity list = Phone.follow(screen);
        RecyclerView rows = list.findViewById(R.id.recycler_bill_record);
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            states.append(((TextView) rows.getChildAt(i).findViewById(R.id.text_statue)).getText()).append(' ');
        }
        assertEquals("支付失败 未支付 支付成功 ", states.toString());

        // Row 1 is ZW-A: its kind 0 gives the Alipay label and its status 0 the unpaid label on
        // the bill screen.
        rows.getChildAt(1).performClick();
        Activity info = Phone.follow(list);
        assertTrue(info instanceof BillInfoActivity);
        assertEquals("ZW-A 支付宝付款 未支付", text(info, R.id.text_order_number) + " "
                + text(info, R.id.text_pay_way) + " " + text(info, R.id.text_pay_statue));
    }
}
