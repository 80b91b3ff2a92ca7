/*
 * Turns a held direction button into repeated clicks. updateAddOrSubtract starts a single-thread
 * scheduler that posts the button's view id every 50 ms to a handler on the constructing thread.
 * That handler forwards each id to the listener's TouchClick. stopAddOrSubtract shuts the
 * scheduler down and resets the flag, so the next press can start a new repeater. It can also
 * vibrate, when the "sound_shake" preference is non-empty.
 */
package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import com.pelralor.app.mvp.inter.LeftRightTopBottom;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TouchDistributingUtil {

    private ScheduledExecutorService scheduledExecutor;
    private Vibrator mVibrator;
    private Context mContext;
    /**
     * Read once in the constructor; a later preference change takes effect only in a new instance.
     */
    private boolean soundShake = false;
    private boolean mExecutor = false;
    private LeftRightTopBottom mLeftRightTopBottom;

    public TouchDistributingUtil(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    public void setLeftRightTopBottom(LeftRightTopBottom mLeftRightTopBottom){
        this.mLeftRightTopBottom = mLeftRightTopBottom;
    }

    private void initView(){
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        String sound_shake = SharedUtil.getString(mContext, "sound_shake");
        if(!TextUtils.isEmpty(sound_shake)){
            soundShake = true;
        }
    }

    /**
     * 点击方向键监听事件
     * @param viewId
     * @param executor
     */
    public void updateAddOrSubtract(final int viewId, boolean executor) {
        // Ignored when executor is false or a repeater already runs, so pressing a second button
        // while one is held keeps the first view id.
        if (executor && !mExecutor) {
            if (soundShake) {
                // Waits 1 ms, vibrates 100 ms, pauses 1 ms, vibrates 100 ms; -1 means the pattern
                // doesn't repeat.
                mVibrator.vibrate(new long[]{1, 100, 1, 100}, -1);
            }
            mExecutor = true;
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = viewId;
                    handler.sendMessage(msg);
                }
            }, 0, 50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Created in a field initializer, so the instance must be built on a thread with a Looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // setLeftRightTopBottom must have been called before the first tick, or this
            // dereferences null.
            mLeftRightTopBottom.TouchClick(msg.what);
        }
    };

    public void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            // shutdownNow stops further ticks, but messages already posted still reach the
            // handler.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
            mExecutor = false;
            // Stops any vibration started by the press.
            mVibrator.cancel();
        }
    }
}
