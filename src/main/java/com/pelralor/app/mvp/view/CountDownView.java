/*
 * Draws an arc clockwise from the top whose sweep falls from 360° to 0 over DURATION.
 * startCountDown records the start time and runs mTick, which works out the sweep from the elapsed
 * time, redraws, and posts itself again every FRAME ms until the time is up. Detaching from the
 * window cancels the pending tick.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that empties over the 10 s of the queue dialog once startCountDown() is called.
 */
public class CountDownView extends View {

    private static final long DURATION = 10 * 1000L;
    private static final long FRAME = 50L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mSweep = 360f;
    private long mStartTime;

    /**
     * Shrinks the ring a little every frame until the time is up.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The sweep comes from elapsed time rather than a frame count, so late frames do not
            // stretch the countdown; 2.5 s in, left is 7500 and the sweep is 270°.
            long left = DURATION - (SystemClock.uptimeMillis() - mStartTime);
            mSweep = left > 0 ? 360f * left / DURATION : 0f;
            invalidate();
            if (left > 0) {
                postDelayed(this, FRAME);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xffff5757);
    }

    public void startCountDown() {
        // Cancels a tick still pending from an earlier start, so two loops never run at once.
        removeCallbacks(mTick);
        mStartTime = SystemClock.uptimeMillis();
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(mBounds, -90f, mSweep, false, mPaint);
    }
}
