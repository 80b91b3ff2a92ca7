/*
 * Shows switches for background music, sound effects and vibration, along with the app version and
 * a log-out action. Each switch stores its state in SharedUtil as a non-empty string when on and
 * an empty string when off. initView restores a switch as checked whenever its stored string is
 * non-empty. Logging out clears the stored userId, which StartApp treats as logged out.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.utils.SharedUtil;

public class SetupActivity extends ActionBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    private Switch switchBgMusic;
    private Switch switchSoundEffect;
    private Switch switchSoundShake;

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("设置");
        ImageView relative_back = (ImageView) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        findViewById(R.id.text_exit).setOnClickListener(this);

        // 背景音乐
        switchBgMusic = (Switch) findViewById(R.id.switch_bg_music);
        // A click listener is used here, and CompoundButton toggles before it calls onClick, so
        // isChecked in onClick already holds the new state.
        switchBgMusic.setOnClickListener(this);
        // 音效音乐
        switchSoundEffect = (Switch) findViewById(R.id.switch_sound_effect);
        switchSoundEffect.setOnClickListener(this);
        // 震动
        switchSoundShake = (Switch) findViewById(R.id.switch_sound_shake);
        switchSoundShake.setOnClickListener(this);
        // 根据保存的设置恢复开关状态
        String music = SharedUtil.getString(this, "music");
        // Only emptiness is tested, so any non-empty stored value turns the switch on.
        if (!TextUtils.isEmpty(music)) {
            switchBgMusic.setChecked(true);
        }
        String sound_effect = SharedUtil.getString(this, "sound_effect");
        if (!TextUtils.isEmpty(sound_effect)) {
            switchSoundEffect.setChecked(true);
        }

        String sound_shake = SharedUtil.getString(this, "sound_shake");
        if (!TextUtils.isEmpty(sound_shake)) {
            switchSoundShake.setChecked(true);
        }


        TextView versionCode = (TextView) findViewById(R.id.versionCode);
        // If the package info cannot be read, the label keeps the text from the layout.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode.setText("当前版本：" + pi.versionName);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.text_exit:
                // Clearing userId to the empty string makes StartApp skip the home screen on the
                // next launch. The task flags then drop every activity in the back stack, so back
                // cannot return to the logged-in screens.
                SharedUtil.setString(this, "userId", "");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.switch_bg_music:
                if (switchBgMusic.isChecked()) {
                    // The stored words differ per key, but only whether they are non-empty is read
                    // back.
                    SharedUtil.setString(this, "music", "music");
                } else {
                    SharedUtil.setString(this, "music", "");
                }
                break;
            case R.id.switch_sound_effect:
                if (switchSoundEffect.isChecked()) {
                    SharedUtil.setString(this, "sound_effect", "effect");
                } else {
                    SharedUtil.setString(this, "sound_effect", "");
                }
                break;

            case R.id.switch_sound_shake:
                if (switchSoundShake.isChecked()) {
                    SharedUtil.setString(this, "sound_shake", "shake");
                } else {
                    SharedUtil.setString(this, "sound_shake", "");
                }
                break;
        }
    }
}
