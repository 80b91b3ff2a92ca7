/*
 * Shows the failure prompt after a lost round and turns the player's choice into one outcome for
 * the GrabFail listener. setUserIdRoomId stores the ids and starts a 10-second countdown that
 * relabels the confirm button each second. It also plays a sound when the "music" preference is
 * non-empty. Confirm sends a keep request and cancel sends a give-up request; onSuccess and
 * onError map the reply to "timer" or "unable", cancel the countdown and dismiss. If the countdown
 * runs out with no tap, onFinish reports "unable". setGrabFail must be called first, since every
 * outcome path dereferences the listener.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.KeepBean;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.CountDownTimerUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

public class GrabFailDialog extends Dialog implements MediaPlayer.OnCompletionListener, 
        CountDownTimerUtils.FinishDelegate, CountDownTimerUtils.TickDelegate, HttpCallBack,View.OnClickListener {

    private Context mContext;
    private CountDownTimerUtils mTimer;
    private TextView dialog_confirm;
    private MediaPlayer mMediaPlayerGo;
    private String userId;//用户ID
    private String roomId;//房间ID
    private GrabFail mGrabFail;

    public void setGrabFail(GrabFail mGrabFail) {
        this.mGrabFail = mGrabFail;
    }

    public GrabFailDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_grabfail);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        //禁用返回键
        setCancelable(false);
        dialog_confirm = findViewById(R.id.dialog_confirm);
        dialog_confirm.setOnClickListener(this);
        findViewById(R.id.dialog_cacel).setOnClickListener(this);
    }

    /**
     * Returns false without calling the superclass, so no touch on the dialog closes it; with
     * setCancelable(false), only a button reply, an error or the countdown ends it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setUserIdRoomId(String mUserId, String mRoomId) {
        userId = mUserId;
        roomId = mRoomId;
        // Takes a timer from CountDownTimerUtils and starts it; the reference kept in mTimer is
        // what onFinish and getTimerCancel test.
        mTimer = CountDownTimerUtils.getCountDownTimer();
        mTimer.setMillisInFuture(10000).
                setCountDownInterval(1000).
                setTickDelegate(this).
                setFinishDelegate(this).
                start();
        //音乐、音效
        if (!TextUtils.isEmpty(SharedUtil.getString(getContext(), "music"))) {
            mMediaPlayerGo = MediaPlayer.create(getContext(), R.raw.shibai);
            mMediaPlayerGo.setOnCompletionListener(this);
            mMediaPlayerGo.start();
        }
    }

    @Override
    public void onClick(View mView) {
        // A tap stops the countdown, so only the reply reports the outcome.
        getTimerCancel();
        switch (mView.getId()) {
            case R.id.dialog_confirm://再来一局
                NetWorks.getKeep(mContext, new HttpRoomIdUserIdBean(userId, roomId), "ranks/keep", this);
                break;
            case R.id.dialog_cacel://放弃游戏
                NetWorks.getGiveUp(mContext, new HttpRoomIdUserIdBean(userId, roomId), "ranks/giveUp", this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        switch (reqTag) {
            case "ranks/keep":
                KeepBean mKeepBean = (KeepBean) result;
                System.out.println("========================再来一次>>>" + mKeepBean.getData());
                // Any keep reply other than valid data with sign "0" reports "unable"; only a
                // refused reply whose reason is not "gold shortage" also toasts that reason.
                if (new AppDataUtil().isValidData(mKeepBean.getData())) {
                    if ("0".equals(mKeepBean.getData().getSign())) {
                        mGrabFail.getGrab("timer");
                    } else if (!"gold shortage".equals(mKeepBean.getData().getReason())) {//不是金币不足
                        ToastUtils.show(mKeepBean.getData().getReason());
                        mGrabFail.getGrab("unable");
                    } else {//金币不足
                        mGrabFail.getGrab("unable");
                    }
                } else {
                    mGrabFail.getGrab("unable");
                }
                break;
            case "ranks/giveUp":
                mGrabFail.getGrab("unable");
                break;
            default:
                break;
        }
        // Runs for every tag, including unknown ones, which close the dialog without notifying the
        // listener.
        getTimerCancel();
        dismiss();
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        mGrabFail.getGrab("unable");
        getTimerCancel();
        dismiss();
    }

    @Override
    public void onTick(long pMillisUntilFinished) {
        // Integer division truncates, so 9500 ms left shows "(9s)" and the label never shows a
        // fraction.
        dialog_confirm.setText("再玩一局(" + pMillisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // Null once a button was tapped, so only a countdown with no tap reports "unable".
        if (mTimer != null) {
            mGrabFail.getGrab("unable");
            dismiss();
        }
    }

    /**
     * Nulling mTimer makes later calls do nothing and turns a still-pending onFinish into a no-op.
     */
    private void getTimerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        getMediaPlayerRelease();
    }

    /**
     * Reached only from onCompletion, so the player exists from setUserIdRoomId; the field still
     * holds the released player afterwards.
     */
    private void getMediaPlayerRelease() {
        if (mMediaPlayerGo.isPlaying()) {
            mMediaPlayerGo.stop();
        }
        mMediaPlayerGo.release();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the dialog's outcome: "timer" after a keep reply with sign "0", "unable" in every
     * other reported case.
     */
    public interface GrabFail {
        void getGrab(Object mTag);
    }
}
