/*
 * An end-of-grab overlay that shows the prize image and name, a red-packet or ribbon GIF and an
 * optional sound. setinitData fills it from the prize id, name and redStatus. getAnimationGif
 * starts the shine animation on the prize background image. getClearAnimation stops that animation
 * and releases the sound. The close button reports "cancel" through GameGoInter, which must be set
 * first. Sound plays only when the "music" preference holds a non-empty string, and the player is
 * released when playback completes.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.inter.GameGoInter;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.SharedUtil;

import pl.droidsonroids.gif.GifImageView;

public class GameGif extends RelativeLayout implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    //中奖图片
    private ImageView getsuccess_img;

    private GifImageView mGifGiv;

    private MediaPlayer mMediaPlayerGo;

    private ImageView mGameImg;

    private TextView prizeName;

    private GameGoInter mGameGoInter;

    public void setGameGoInter(GameGoInter mGameGoInter) {
        this.mGameGoInter = mGameGoInter;
    }

    public GameGif(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.include_gif_img, this);

        getsuccess_img = (ImageView) findViewById(R.id.getsuccess_img);

        // Element 1 of the display size array is used as the width. The shine image becomes a
        // square 20dp narrower than that, e.g. if dp2px(20) returns 60, a 1080px width gives
        // 1020px sides.
        int wight = MyApplication.getInstance().getDisplayHightAndWightPx()[1];

        int imgSize = wight - MyApplication.getInstance().dp2px(20);

        // Fresh LayoutParams replace any RelativeLayout rules that the layout XML gave this image.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgSize, imgSize);

        getsuccess_img.setLayoutParams(imgParams);

        mGifGiv = (GifImageView) findViewById(R.id.gif_giv);

        mGameImg = (ImageView) findViewById(R.id.mGameImg);

        prizeName = (TextView) findViewById(R.id.prizeName);

        findViewById(R.id.gif_close).setOnClickListener(this);
    }


    public void setinitData(String PrizeId, String PrizeName, String redStatus) {

        GlideImageUtils.with(getContext(), AppPublicUtil.getPrizeDetailsImg(PrizeId), mGameImg, false);

        prizeName.setText(PrizeName);

        if (!TextUtils.isEmpty(SharedUtil.getString(getContext(), "music"))) {
            // redStatus "1" picks the red-packet sound here and the red-packet GIF below; any
            // other value picks the alternatives. redStatus must not be null.
            if (redStatus.equals("1")) {
                mMediaPlayerGo = MediaPlayer.create(getContext(), R.raw.yesred);
            } else {
                mMediaPlayerGo = MediaPlayer.create(getContext(), R.raw.nored);
            }

            // Releasing in the completion callback frees the player as soon as the sound ends.
            mMediaPlayerGo.setOnCompletionListener(this);

            mMediaPlayerGo.start();
        }


        if (redStatus.equals("1")) {
            mGifGiv.setImageResource(R.drawable.redbag);
        } else {
            mGifGiv.setImageResource(R.drawable.caidai);
        }


    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        getMediaPlayerRelease();
    }

    public void getAnimationGif() {

        //设置放大动画

        Animation shineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shineloading);

        LinearInterpolator lin = new LinearInterpolator();

        // A linear interpolator keeps the animation's rate constant over its duration.
        shineAnimation.setInterpolator(lin);

        getsuccess_img.startAnimation(shineAnimation);

    }


    public void getClearAnimation() {

        try {

            // Stopping the animation and the sound together means closing the overlay silences it
            // as well. An exception from either step does not propagate to the caller.
            getsuccess_img.clearAnimation();

            getMediaPlayerRelease();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            System.gc();
        }

    }

    @Override
    public void onClick(View v) {
        mGameGoInter.onGo("cancel");
        return;
    }

    private void getMediaPlayerRelease() {

        // The player is stopped only if still playing, but it is released in both cases.
        if (mMediaPlayerGo != null) {
            if (mMediaPlayerGo.isPlaying()) {
                mMediaPlayerGo.stop();
            }

            mMediaPlayerGo.release();
        }
    }
}
