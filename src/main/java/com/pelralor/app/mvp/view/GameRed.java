/*
 * Shows a red-packet card whose wave fill and percentage text reflect a value from the server. A
 * tap shows a loading dialog and sends a request. On success, a sign of "1" opens a failure dialog
 * with share content; any other sign makes SlideInRight draw the returned value and slide the card
 * in. The card is its own animation listener: when the slide-in ends it starts or cancels the wave
 * set, and for values above 19 it starts a rotation. The slide-out hides the card as soon as it
 * starts.
 */
package com.pelralor.app.mvp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.HttpSendBean;
import com.pelralor.app.mvp.bean.SendBean;
import com.pelralor.app.mvp.bean.ShareBean;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

public class GameRed extends RelativeLayout implements HttpCallBack, Animation.AnimationListener, View.OnClickListener {

    /**
     * Target fill level chosen by SlideInRight, used as the end value of the level animator.
     */
    private float mWaveLevel;
    private float mAmplitude;
    private String userId;
    private TextView mProgressTv;
    /**
     * The value exactly as passed to SlideInRight, before it is clamped at 20. The listener reads
     * it to choose between running the waves, cancelling them, and rotating.
     */
    private int mProgress;
    private WaveView wave;
    private Animation animationIn;
    private Animation animationOut;
    private ObjectAnimator translate;
    private LoadingDialog mLoading;
    private AnimatorSet animatorSet;

    public GameRed(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_red,this);
        // The whole card is the click target, and each tap sends a new request.
        setOnClickListener(this);

        wave = (WaveView)findViewById(R.id.wave);
        mProgressTv = (TextView)findViewById(R.id.progress);
        mLoading = new LoadingDialog(getContext());
        // Read once, at construction, so a user id stored later is not seen by this view.
        userId = SharedUtil.getString(getContext(), "userId");
        // The translate animator is created once and reused on every slide-in; each nonzero value
        // gets a new set.
        animatorSet = new AnimatorSet();
        translate = ObjectAnimator.ofFloat(wave, "waveTranslateRatio", 0f, 1f);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(1000);
    }

    @Override
    public void onClick(View v) {
        mLoading.show();
        NetWorks.getSend(getContext(),new HttpSendBean(userId),"redPacket/send",this);
    }
    @Override
    public void onSuccess(String reqTag, Object result) {
        mLoading.dismiss();
        // The result is cast to SendBean before its data is checked.
        SendBean.SendDataBean data = ((SendBean) result).getData();
        // The loading dialog is already dismissed here, so if isValidData rejects data, nothing
        // further is shown.
        if (new AppDataUtil().isValidData(data)) {
            // Sign "1" opens the failure dialog, with share content built from the reason and the
            // url. Any other sign shows the value and toasts the reason.
            if ("1".equals(data.getSign())) {
                RedFailDialog mRed = new RedFailDialog(getContext());
                UMImage thumb = new UMImage(getContext(), R.mipmap.app_logo);
                ShareBean mShare = new ShareBean(data.getReason(),data.getUrl(),thumb,"手速很重要，手气更重要");
                mRed.setmShare(mShare);
                mRed.show();
            } else {
                SlideInRight(data.getRedPackekValue());
                ToastUtils.show(data.getReason());
            }
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        ToastUtils.show(errorCode+":"+msg);
        mLoading.dismiss();
    }

    /**
     * 从右向左滑入动画
     */
    public void SlideInRight(int progress) {
        wave.setOnDraw(true);
        mProgress = progress;
        // Zero skips the animators: the wave is drawn at full level with almost no amplitude, and
        // the current animatorSet is left as it is.
        if (progress == 0) {
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText("0%");
            wave.setDraw(1.0f,0.0001f);
        }else {
            // Clamped so the text tops out at 100% (20 * 5). For example, 7 shows "35%".
            if (progress > 20) {
                progress = 20;
            }
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText(progress*5+"%");
            // progress/2 is integer division, so neighbouring values share a level. 7 gives 3, so
            // 0.3 and a level of 0.7. 1 gives 0, so the level falls back to 0.9. 20 gives 10, so a
            // level of about 0.
            if ((progress/2*0.1f) == 0) {
                mWaveLevel = 0.9f;
           }else {
                mWaveLevel = 1.0f-(progress/2*0.1f);
            }
            // Below 20 the wave keeps a small swing; at 20 it is drawn nearly flat.
            if (progress < 20) {
                wave.setDraw(mWaveLevel,0.05f);
                mAmplitude = 0.05f;
            }else {
                mAmplitude = 0.0001f;
                wave.setDraw(mWaveLevel,0.0001f);
            }

            // Drains from 1.0 down to mWaveLevel once, over five seconds.
            ObjectAnimator level = ObjectAnimator.ofFloat(wave, "waveLevelRatio", 1.0f, mWaveLevel);
            level.setInterpolator(new DecelerateInterpolator());
            level.setDuration(5*1000);

            ObjectAnimator amplitude = ObjectAnimator.ofFloat(wave, "waveAmplitudeRatio", 0.0001f, mAmplitude);
            amplitude.setRepeatCount(ValueAnimator.INFINITE);
            amplitude.setRepeatMode(ValueAnimator.REVERSE);
            amplitude.setInterpolator(new LinearInterpolator());
            amplitude.setDuration(5*1000);
            // The old set is cancelled before it is replaced, so its animators stop, including the
            // shared translate. The translate is then reused in the new set.
            animatorSet.cancel();
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(translate, level, amplitude);
        }
        // Loaded once and reused, because the listener compares animations by identity against
        // this field.
        if (animationIn == null) {
            animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            animationIn.setAnimationListener(this);
        }
        startAnimation(animationIn);
    }
    /**
     * 从左到右滑出动画
     */
    public void SlideOutRight() {
        if (animationOut == null) {
            animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
            animationOut.setAnimationListener(this);
        }
        startAnimation(animationOut);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == animationOut) {
            // At 0 the last SlideInRight did not rebuild the set, so it is not cancelled here.
            if (mProgress != 0) {
                animatorSet.cancel();
            }
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != animationOut) {
            setVisibility(View.VISIBLE);
            // Waves run only for values 1 to 19; 0 and anything from 20 up cancel the set. For 25,
            // the drawing is clamped to 20 but mProgress stays 25, so the set is cancelled and the
            // card rotates.
            if (mProgress != 0 && mProgress < 20) {
                animatorSet.start();
            }else {
                animatorSet.cancel();
            }
            animationIn.cancel();
            // Values above 19 rotate the card. Lower values just clear the finished slide-in.
            if (mProgress > 19) {
                startAnimation(AppPublicUtil.getRotateAnim());
            }else {
                clearAnimation();
            }
        } else {
            animationOut.cancel();
            clearAnimation();
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {}
}
