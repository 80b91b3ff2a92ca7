/*
 * Shows a modal login prompt that the user can leave only through its login button. initView
 * slides the card in with an animation, and onKeyDown consumes the back key. The login button
 * clears the stored userId and restarts the task at LoginActivity.
 */
package com.pelralor.app.mvp.activitys;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.utils.SharedUtil;

/**
 * 单点登录提示
 */
public class SinglePointDialogActivity extends ActionBarActivity implements View.OnClickListener{

    @Override
    protected int getActionBarType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    private CardView mCardView;
    @Override
    protected void initView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_in_bottom);
        mCardView = (CardView) findViewById(R.id.msinglecardview);
        mCardView.startAnimation(animation);

        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Same log-out steps as the exit action in SetupActivity: empty the userId, then
                // start a fresh task so no earlier screen stays in the back stack.
                SharedUtil.setString(SinglePointDialogActivity.this, "userId", "");
                Intent intent = new Intent(SinglePointDialogActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the prompt cannot be dismissed without
        // logging in again.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
