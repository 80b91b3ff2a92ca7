/*
 * Plays a start countdown of three, two, one, then a GO image, and tells the ReadyStartInter when
 * it is over. show() starts the balloon animation and sets the counter to 6 with an immediate
 * tick. Each handler tick decrements the counter and queues the next one a second later. At 2 the
 * countdown image gives way to GO. The dialog closes when the counter reaches 0, or, with the
 * sound effect preference set, when the sound finishes. setReadyStartInter must be called before
 * show, since the closing path calls it.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.inter.ReadyStartInter;
import com.pelralor.app.mvp.utils.HandlerUtils;
import com.pelralor.app.mvp.utils.SharedUtil;

public class ReadyStartDialog extends Dialog implements HandlerUtils.OnReceiveMessageListener, MediaPlayer.OnCompletionListener {

    /**
     * 动画
     */
    private int[] image = {
            R.mipmap.time_readygo, R.mipmap.time_readygo, R.mipmap.time_readygo,
            R.mipmap.time_one, R.mipmap.time_two, R.mipmap.time_three};
    private Animation mAnimation = null;
    /**
     * 处理数据
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Tick counter set to 6 by show; ticks take it to 5, 4, 3 (images), 2 (GO), 1 and 0 (close).
     */
    private int TiemrDataLen = 6;
    //弹窗资源图像
    //倒计时3秒
    private ImageView readystart_timer;
    //游戏开始图片
    private ImageView ready_go;
    private ReadyStartInter mReadyStartInter;
    //音乐
    private MediaPlayer mMediaPlayer;
    private Context mContext;

    public ReadyStartDialog(Context context) {
        super(context);
        // This application context is used for the animation, the preference read and the
        // MediaPlayer.
        mContext = context.getApplicationContext();
        initView();
    }

    public void setReadyStartInter(ReadyStartInter mReadyStartInter) {
        this.mReadyStartInter = mReadyStartInter;
    }

    private void initView() {
        setContentView(R.layout.dialog_readystart);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        //倒计时3秒
        readystart_timer = (ImageView) findViewById(R.id.readystart_timer);
        //游戏开始图片
        ready_go = (ImageView) findViewById(R.id.ready_go);
        //禁用返回键
        setCancelable(false);
        //数据处理
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void show() {
        //倒计时3s--启动动画
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.timer_balloon);
        readystart_timer.setAnimation(mAnimation);
        //3秒倒计时
        setTiemr(6);
        // The first tick was posted with no delay just above, so image[5] appears at once while
        // the animation starts.
        mAnimation.start();
        super.show();
    }

    //音频播放完毕
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //释放音乐资源
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        // Closing happens here rather than in a tick, since getAnimationCancel set the counter to
        // 0 and cleared the queue.
        getDialogCancel();
    }

    private void getAnimationCancel() {
        mAnimation.cancel();
        readystart_timer.clearAnimation();
        //隐藏开始
        readystart_timer.setVisibility(View.GONE);
        //音乐、音效
        String sound_effect = SharedUtil.getString(mContext, "sound_effect");
        // With the sound effect on, the sound's completion closes the dialog. The counter is set
        // to 0 and the queue cleared so the tick path does not also close it. Without it no
        // player is made.
        if (!TextUtils.isEmpty(sound_effect)) {
            //声音
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.readygo);
            TiemrDataLen = 0;
            handlerHolder.removeMessages(0);
            handlerHolder.removeCallbacksAndMessages(null);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.start();
        }
        ready_go.setVisibility(View.VISIBLE);
    }

    private void setTiemr(int len) {
        TiemrDataLen = len;
        handlerHolder.obtainMessage();
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    public void dismiss() {
        // Clearing the queue stops pending ticks from firing after close, such as a tick reaching
        // 0 and notifying the listener for a dialog already closed.
        handlerHolder.removeMessages(0);
        handlerHolder.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TiemrDataLen--;
                // After getAnimationCancel a tick queued below is still posted. With sound it
                // decrements 0 to -1, matches no branch, and does nothing.
                if (TiemrDataLen >= 2) {
                    if (TiemrDataLen == 2) {
                        //倒计时播放完毕,取消继续利用动画
                        getAnimationCancel();
                    } else {
                        // The counter indexes the array right after decrementing: 5, 4, 3 show
                        // image[5], image[4], image[3], the last three entries.
                        readystart_timer.setBackgroundResource(image[TiemrDataLen]);
                    }
                    // Without sound, the tick queued when the counter hits 2, plus the one at 1,
                    // keep GO on screen for about two seconds.
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else if (TiemrDataLen == 1) {
                    //GO!
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else if (TiemrDataLen == 0) {
                    //销毁弹窗
                    getDialogCancel();
                }
                break;
        }
    }

    private void getDialogCancel() {
        ready_go.setVisibility(View.INVISIBLE);
        // Runs once per show on either closing path; dismiss then clears any ticks still queued.
        mReadyStartInter.onReadyStart();
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without the superclass, so touches never close the countdown.
        return false;
    }
}
