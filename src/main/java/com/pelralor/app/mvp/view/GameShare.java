/*
 * Shows the post-game share panel, with a ten-second countdown on the play-again button.
 * setinitData must run first: it stores the view to capture and the room and user ids, then starts
 * the timer. The timer's ticks update the button text and take the snapshot used for sharing. When
 * the countdown ends, "cancel" is reported to the GameGoInter. Play-again sends a keep request,
 * and its reply reports "again" or "unable". getTimerCancel stops the timer and recycles the
 * snapshot, and after that no "cancel" is reported.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.KeepBean;
import com.pelralor.app.mvp.dialog.SignShareDialog;
import com.pelralor.app.mvp.inter.GameGoInter;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.CountDownTimerUtils;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

public class GameShare extends LinearLayout implements CountDownTimerUtils.FinishDelegate, CountDownTimerUtils.TickDelegate, HttpCallBack, View.OnClickListener, SignShareDialog.OnItemClick {

    /**
     * Set by setinitData; its drawing is what gets shared.
     */
    private View livebroadcaseBg;
    /**
     * Non-null only while the countdown runs. onFinish and getTimerCancel treat null as already
     * stopped.
     */
    private CountDownTimerUtils mTimer;
    private Bitmap mBitmap;
    private UMImage mUImage;
    private String userId;
    private GameGoInter mGameGoInter;
    private SignShareDialog mShareDialog;
    private Button mAgainBtn;
    private Context mContext;
    private String roomId;

    /**
     * Must be set before the countdown ends or a keep reply arrives, because both call it without
     * a null check.
     */
    public void setGameGo(GameGoInter gameGoInter) {
        mGameGoInter = gameGoInter;
    }

    public GameShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_success_share, this);
        //分享
        findViewById(R.id.success_share_btn).setOnClickListener(this);
        //在玩一局
        mAgainBtn = (Button) findViewById(R.id.again_btn);
        mAgainBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.success_share_btn:
                getShareBigImg();
                break;
            case R.id.again_btn:
                // The countdown stops at the tap, so only the reply reports the outcome.
                getTimerCancel();
                NetWorks.getKeep(getContext(), new HttpRoomIdUserIdBean(userId, roomId), "ranks/keep", this);
                break;
        }
    }

    /**
     * @param livebroadcaseBg 分享的View
     * @param roomId          房间编号
     * @param userId          用户编号
     */
    public void setinitData(View livebroadcaseBg, String roomId, String userId) {
        this.livebroadcaseBg = livebroadcaseBg;
        this.userId = userId;
        this.roomId = roomId;
        //倒计时10S后触发
        mTimer = CountDownTimerUtils.getCountDownTimer();
        mTimer.setMillisInFuture(10000).
                setCountDownInterval(1000).
                setTickDelegate(this).
                setFinishDelegate(this).
                start();
    }

    /**
     * 用截取的图生成分享大图并弹出分享框
     */
    private void getShareBigImg() {
        // Shared before the snapshot tick, the view is captured now.
        if (mBitmap == null) {
            mBitmap = getBitmapFromView(livebroadcaseBg);
        }
        // Wraps whatever bitmap is held at this moment; that bitmap is recycled later when the
        // timer is cancelled.
        mUImage = new UMImage(getContext(), mBitmap);
        // The dialog is created once and reused, with the new image set before each show.
        if (mShareDialog == null) {
            mShareDialog = new SignShareDialog(getContext(), 1);
            mShareDialog.setOnItemClick(this);
        }
        mShareDialog.setUImage(mUImage);
        mShareDialog.show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 8,950 ms left shows 8.
        long secondsLeft = millisUntilFinished / 1000;
        mAgainBtn.setText("在玩一局(" + secondsLeft + ")");
        // The snapshot is taken on the tick showing 8, about two seconds in, unless a share
        // took one before.
        if (secondsLeft == 8) {
            mBitmap = getBitmapFromView(livebroadcaseBg);
        }
    }

    /**
     * 回收分享大图
     */
    private void getRecycle() {
        // If there is no snapshot, recycle throws a NullPointerException, which is caught, and the
        // gc request still runs.
        try {
            mBitmap.recycle();
            mBitmap = null;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            System.gc();
        }
    }

    public Bitmap getBitmapFromView(View v) {
        // The view needs a nonzero size, because Bitmap.createBitmap rejects a zero width or
        // height.
        int w = v.getWidth();
        int h = v.getHeight();
        // RGB_565 has no alpha channel, so see-through areas take whatever is drawn underneath
        // first.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds before drawing it.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

        // Draw background
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);

        return b;
    }

    @Override
    public void onFinish() {
        // If the again button or a keep reply already cancelled the timer, mTimer is null and
        // "cancel" is not reported.
        if (mTimer != null) {
            getTimerCancel();
            mGameGoInter.onGo("cancel");
        }
    }

    @Override
    public void OnClick(SHARE_MEDIA share_media) {

    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        // Any reply ends the countdown, whatever it says.
        getTimerCancel();
        KeepBean.KeepData keep = ((KeepBean) result).getData();
        if (new AppDataUtil().isValidData(keep)) {
            // Sign "1" toasts the reason unless it is "gold shortage", then reports "unable". Sign
            // "0" reports "again". Any other sign reports nothing. Data that fails the check
            // reports "unable".
            if ("1".equals(keep.getSign())) {
                if (!"gold shortage".equals(keep.getReason())) {
                    ToastUtils.show(keep.getReason());
                }
                mGameGoInter.onGo("unable");
            } else if ("0".equals(keep.getSign())) {
                mGameGoInter.onGo("again");
            }
        } else {
            mGameGoInter.onGo("unable");
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // Only shows the code and message; the GameGoInter is not called.
        ToastUtils.show(errorCode + ":" + msg);
    }

    public void getTimerCancel() {
        // Does nothing once the timer is null, so repeated calls recycle the bitmap only once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            getRecycle();
        }
    }

}
