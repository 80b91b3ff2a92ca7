/*
 * Shows a dialog that slides in from the bottom and runs a countdown while the user chooses
 * whether to enter the room named in the launching Intent. initData starts the timer and the
 * CountDownView together. Each tick rewrites the seconds label, and the finish callback sends the
 * same ranks/giveUp request as the cancel button. Confirming either broadcasts to the room that is
 * already current or connects LiveKit and opens LiveBroadcastActivity with this Intent's extras.
 * Each exit, including the back key, goes through getOnBackPressed, which cancels the timer before
 * finishing.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.utils.CountDownTimerUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.CountDownView;
import com.pelralor.app.retrofit.network.NetWorks;
import com.pelralor.app.rong.LiveKit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class DialogActivity extends ActionBarActivity implements View.OnClickListener, CountDownTimerUtils.FinishDelegate, CountDownTimerUtils.TickDelegate {

    public TextView btnNo, btnOk;
    private String userId,roomId;
    private TextView dialog_timer;
    private CountDownView mCountDownView;
    /**
     * Copied from the launching Intent in initView and passed unchanged to LiveBroadcastActivity
     * on confirm; any extra that is absent stays null.
     */
    private String redStatus, liveUrlPushOne, liveUrlPushTwo, prizeId, prizeName;
    private CardView timer_cardview;
    /**
     * Assigned only in initData, so getOnBackPressed checks it for null before cancelling.
     */
    private CountDownTimerUtils mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_timer;
    }

    @Override
    protected int getActionBarType() {
        return 0;
    }

    @Override
    protected void initView() {
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.dialog_in_bottom);
        timer_cardview= (CardView) findViewById(R.id.timer_cardview);
        timer_cardview.startAnimation(animation);
        dialog_timer = (TextView) findViewById(R.id.dialog_timer);
        btnNo = (TextView) findViewById(R.id.text_cacel_dialog);
        btnOk = (TextView) findViewById(R.id.text_confirm_dialog);
        btnOk.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        // If the Intent has no roomId this is null, and getRoomId().equals(null) at the confirm
        // branch is false, so a new LiveBroadcastActivity is started.
        roomId=getIntent().getStringExtra("roomId");
        // The stored user id goes with roomId into the giveUp request body.
        userId= SharedUtil.getString(this,"userId");
        prizeId = getIntent().getStringExtra("prizeId");
        redStatus = getIntent().getStringExtra("redStatus");
        liveUrlPushOne = getIntent().getStringExtra("liveUrlPushOne");
        liveUrlPushTwo = getIntent().getStringExtra("liveUrlPushTwo");
        prizeName = getIntent().getStringExtra("prizeName");
        mCountDownView = (CountDownView) findViewById(R.id.countView);
        // Called last because initData starts mCountDownView, which must already be found.
        initData();
    }

    private void initData(){
        mTimer=CountDownTimerUtils.getCountDownTimer();
        // The tick interval is 1000 ms and onTick divides by 1000 with integer division, so a
        // remaining 10965 ms would show as "10s" and 999 ms as "0s".
        mTimer.setMillisInFuture(10965L).setCountDownInterval(1000L).setTickDelegate(this).setFinishDelegate(this).start();
        mCountDownView.startCountDown();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog_timer.setText(  millisUntilFinished/1000 + "s");
    }

    /**
     * 定时完成回调方法
     */
    @Override
    public void onFinish() {
        // Expiry gives up the room exactly as the cancel button does, then closes the dialog.
        NetWorks.getGiveUp(this,new HttpRoomIdUserIdBean(userId,roomId),"ranks/giveUp",this);
        getOnBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cacel_dialog:
                NetWorks.getGiveUp(this,new HttpRoomIdUserIdBean(userId,roomId),"ranks/giveUp",this);
                getOnBackPressed();
                break;
            case R.id.text_confirm_dialog:
                // If the application reports this same room as current, only the "com.pelralor.live"
                // broadcast is sent and no new LiveBroadcastActivity starts.
                if(MyApplication.getInstance().getRoomId().equals(roomId)) {
                    Intent mIntent = new Intent("com.pelralor.live");
                    mIntent.putExtra("data", "live");
                    sendBroadcast(mIntent);
                }else {
                    // Connects with the stored token before the room opens. The results go to
                    // mConnectCallback.
                    LiveKit.connect(SharedUtil.getString(this, "tokenId"), mConnectCallback);
                    Intent mIntent = new Intent(this, LiveBroadcastActivity.class);
                    mIntent.putExtra("liveUrlPushOne", liveUrlPushOne);
                    mIntent.putExtra("liveUrlPushTwo", liveUrlPushTwo);
                    mIntent.putExtra("redStatus", redStatus);
                    mIntent.putExtra("gameStatus", "2");
                    mIntent.putExtra("roomId", roomId);
                    mIntent.putExtra("prizeId", prizeId);
                    mIntent.putExtra("prizeName", prizeName);
                    startActivity(mIntent);
                }
                // Both branches close the dialog after handing off, which also cancels the timer
                // so onFinish's giveUp is not reached from this path.
                getOnBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the dialog through the same path but sends no giveUp request, unlike
        // cancel and expiry.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getOnBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getOnBackPressed() {
        if(mTimer!=null){
            mTimer.cancel();
        }
        finish();
        // Passing 0 for both animations removes the exit transition, so the dialog vanishes at
        // once.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself are reported as not handled.
        return false;
    }

    /**
     * Used only by the confirm path. On success, the current LiveKit user is built from the
     * returned id plus the username and icon stored in SharedUtil.
     */
    private RongIMClient.ConnectCallback mConnectCallback=new RongIMClient.ConnectCallback() {
        /**
         * Token 错误
         */
        @Override
        public void onTokenIncorrect() {
            ToastUtils.show("Token不匹配");
        }

        /**
         * 连接融云成功
         */
        @Override
        public void onSuccess(String userid) {
            UserInfo userInfo = new UserInfo(userid,
                    SharedUtil.getString(DialogActivity.this,"username"),
                    Uri.parse(SharedUtil.getString(DialogActivity.this,"userIcon")));
            LiveKit.setCurrentUser(userInfo);
        }

        /**
         * 连接融云失败
         */
        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // Only the over-frequency error code gets a toast, and a null code is ignored; other
            // connection errors are silent.
            if(errorCode != null && "RC_CONN_OVERFREQUENCY".equals(errorCode.name())){
                ToastUtils.show("请求过于频繁...");
            }
        }

    };
}
