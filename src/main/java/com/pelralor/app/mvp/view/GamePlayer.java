/*
 * Builds a live-broadcast panel whose red button slides in, then runs a wave animation and a
 * rotation, and later slides out again, with a chat list fed through a Handler. SlideInRight
 * creates the wave AnimatorSet and starts the slide-in. This view is its own animation listener,
 * so onAnimationEnd starts the set and the rotation. A later SlideOutRight stops the set from
 * onAnimationStart. Chat messages posted to mChatHandler reach handleMessage, which appends them
 * to the adapter and refreshes the list.
 */
package com.pelralor.app.mvp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.rong.controller.ChatListAdapter;
import com.pelralor.app.rong.widget.ChatListView;

import io.rong.imlib.model.MessageContent;

public class GamePlayer extends LinearLayout implements Handler.Callback, Animation.AnimationListener, View.OnClickListener {

    /**
     * Rebuilt on each SlideInRight. The listener cancels it when the slide-out starts, so
     * SlideOutRight relies on SlideInRight having run first.
     */
    private AnimatorSet animatorSet;
    private WaveView wave;
    private CardView livebroadcaseBg;
    private CardView red_btn;
    private Animation animationIn;
    private Animation animationOut;
    private ChatListView chatListView;
    private ChatListAdapter chatListAdapter;

    public GamePlayer(Context context, AttributeSet atts) {
        super(context, atts);

        initView();
        initData();
    }

  //聊天室
  private Handler mChatHandler = new Handler(this);
    private void initView() {
        // Inflates into this view itself, so the findViewById lookups below search the included
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.include_livebroadcast,this);
        wave = (WaveView)findViewById(R.id.wave);
        red_btn = (CardView) findViewById(R.id.red_btn);
        red_btn.setOnClickListener(this);
       //聊天室--开始
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        livebroadcaseBg = (CardView) findViewById(R.id.livebroadcaseBg);
       //聊天室--结束
    }

   //聊天室--开始
   private void initData() {
       chatListAdapter = new ChatListAdapter();
       chatListView.setAdapter(chatListAdapter);
  }
   //聊天室--结束

    /**
     * 从右向左滑入动画
     */
    public void SlideInRight() {
        red_btn.setVisibility(View.VISIBLE);
        // Moves the wave through one full translation per second, at constant speed, forever.
        ObjectAnimator translate = ObjectAnimator.ofFloat(wave, "waveTranslateRatio", 0f, 1f);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(1000);

        // Fills from empty to 0.8 once over five seconds, slowing near the end. It does not
        // repeat, so the level then stays at 0.8.
        ObjectAnimator level = ObjectAnimator.ofFloat(wave, "waveLevelRatio", 0f, 0.8f);
        level.setInterpolator(new DecelerateInterpolator());
        level.setDuration(5*1000);

        // Swings between 0.0001 and 0.05 and back, five seconds each way, without end.
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(wave, "waveAmplitudeRatio", 0.0001f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setInterpolator(new LinearInterpolator());
        amplitude.setDuration(5*1000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translate, level, amplitude);
        // Loaded anew on each call. The listener tells in from out by identity against these
        // fields, so the newest instances decide.
        animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        animationIn.setAnimationListener(this);
        red_btn.startAnimation(animationIn);
    }
    /**
     * 从左到右滑出动画
     */
    public void SlideOutRight() {
        animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animationOut.setAnimationListener(this);
        red_btn.startAnimation(animationOut);
    }


    @Override
    public void onClick(View v){
        switch (v.getId()){
        }
    }
    @Override
    public void onAnimationStart(Animation animation) {
        // The button is hidden as soon as the slide-out starts, not when it ends.
        if (animation == animationOut) {
            animatorSet.cancel();
            red_btn.setVisibility(View.GONE);
        } else {
            red_btn.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Any animation other than animationOut counts as the end of the slide-in. The rotation
        // then replaces the finished slide-in on the button.
        if (animation != animationOut) {
            red_btn.setVisibility(View.VISIBLE);
            animatorSet.start();
        red_btn.startAnimation(AppPublicUtil.getRotateAnim());

        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {}


    //聊天室--开始
    @Override
    public boolean handleMessage(Message msg) {
        // What values 0 and 1 are handled alike: the object is cast to MessageContent and
        // appended.
        switch (msg.what) {
            case 0:
                MessageContent messageContent = (MessageContent) msg.obj;
                chatListAdapter.addMessage(messageContent);
                break;
            case 1:
                MessageContent receiveContent = (MessageContent) msg.obj;
                chatListAdapter.addMessage(receiveContent);
                break;
            default:
                break;
       }
        // Runs for every message, including unknown what values. Returning false lets the
        // Handler's own handleMessage run afterwards.
        chatListAdapter.notifyDataSetChanged();
        return false;
  }
    //聊天室--结束

}
