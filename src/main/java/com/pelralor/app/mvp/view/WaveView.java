package com.pelralor.app.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine-shaped water fill. The animators drive three ratios of the view size:
 * waveLevelRatio puts the water line that far down from the top (1 = empty, 0 = full),
 * waveAmplitudeRatio is the wave height, and waveTranslateRatio shifts the wave sideways by that
 * part of one wavelength. Nothing is drawn until setOnDraw(true).
 */
public class WaveView extends View {

    private float mWaveTranslateRatio;
    private float mWaveLevelRatio = 1.0f;
    private float mWaveAmplitudeRatio;
    private boolean mOnDraw;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xccffd54f);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnDraw(boolean onDraw) {
        mOnDraw = onDraw;
        invalidate();
    }

    /**
     * Sets the water line and the wave height at once.
     */
    public void setDraw(float waveLevelRatio, float waveAmplitudeRatio) {
        mWaveLevelRatio = waveLevelRatio;
        mWaveAmplitudeRatio = waveAmplitudeRatio;
        invalidate();
    }

    public void setWaveTranslateRatio(float waveTranslateRatio) {
        mWaveTranslateRatio = waveTranslateRatio;
        invalidate();
    }

    public void setWaveLevelRatio(float waveLevelRatio) {
        mWaveLevelRatio = waveLevelRatio;
        invalidate();
    }

    public void setWaveAmplitudeRatio(float waveAmplitudeRatio) {
        mWaveAmplitudeRatio = waveAmplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!mOnDraw || width == 0 || height == 0) {
            return;
        }
        float level = mWaveLevelRatio * height;
        float amplitude = mWaveAmplitudeRatio * height;
        mPath.reset();
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            double angle = 2 * Math.PI * ((float) x / width + mWaveTranslateRatio);
            mPath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
