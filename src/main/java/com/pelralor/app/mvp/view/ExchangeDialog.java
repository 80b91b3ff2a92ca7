/*
 * Shows a notice dialog that closes itself when a two-second countdown with one-second ticks
 * finishes, or earlier on any touch.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.CountDownTimerUtils;

/**
 * @描述 兑换温馨提示
 */
public class ExchangeDialog extends Dialog implements CountDownTimerUtils.FinishDelegate {

    private CountDownTimerUtils mTimer;

    public ExchangeDialog(Context context) {
        super(context, R.style.BottomDialog);
        initView();

    }

    private void initView() {
        setContentView(R.layout.dialog_exchang);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The countdown starts in the constructor, not in show(), so any delay before show() eats
        // into the two seconds.
        mTimer = CountDownTimerUtils.getCountDownTimer();
        mTimer.setMillisInFuture(2 * 1000L).setCountDownInterval(1000L).setFinishDelegate(this).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onFinish() {
        mTimer.cancel();
        dismiss();
    }
}
