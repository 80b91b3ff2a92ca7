/*
 * Invitation screen that shows the stored invite code. Its share button renders the invite
 * background view to a bitmap and opens a SignShareDialog with it. The dialog is created on the
 * first share and reused afterwards.
 */
package com.pelralor.app.mvp.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.dialog.SignShareDialog;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;

public class InvitationActivity extends ActionBarActivity implements SignShareDialog.OnItemClick{
    private RelativeLayout invitaion_bg;
    private SignShareDialog mShareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView)findViewById(R.id.title)).setText("邀请奖励");
        findViewById(R.id.relative_back).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        invitaion_bg= (RelativeLayout) findViewById(R.id.invitaion_bg);
        TextView mInvitecode= (TextView) findViewById(R.id.invitecode);
        // The invite code is read from SharedUtil, where LoginActivity stores it after login.
        mInvitecode.setText(SharedUtil.getString(this,"inviteCode"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.share_btn:
                getShareBigImg();
                break;
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnClick(SHARE_MEDIA shareMdia) {

    }

    private void getShareBigImg(){
        // The view is captured on every click, but the image is handed to the dialog only when the
        // dialog is first created, so later shares reuse the first capture.
        UMImage mUImage=new UMImage(this, AppPublicUtil.getBitmapFromView(invitaion_bg));
        if(mShareDialog==null) {
            mShareDialog = new SignShareDialog(this,1);
            mShareDialog.setUImage(mUImage);
            mShareDialog.setOnItemClick(this);
        }
        mShareDialog.show();
    }
}
