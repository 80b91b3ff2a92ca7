package com.pelralor.app.mvp.controller;

import android.media.MediaPlayer;

import com.pelralor.app.R;
import com.pelralor.app.mvp.activitys.LiveBroadcastActivity;

/**
 * 播放开始音乐，播放结束后开始抓取
 */

public class GrabStart extends LiveBroadcastActivity implements MediaPlayer.OnCompletionListener {
    /*媒体播放器*/
    private MediaPlayer mMediaPlayer;

    /**
     * Each call creates a new player for the start sound; catching begins only when that sound
     * finishes.
     */
    public void getGrabStart() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.go);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.start();
    }

    /**
     * 播放结束要调用的方法
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 释放资源
        // The player that finished is released, even if a later call replaced the field.
        if (mp.isPlaying()) {
            mp.stop();
        }
        mp.release();
        // The player is released before the catch starts, so every round needs a fresh
        // getGrabStart call.
        getCatchFruit();
    }
}
