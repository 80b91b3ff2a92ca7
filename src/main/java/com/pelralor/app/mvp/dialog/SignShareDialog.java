/*
 * Share sheet offering WeChat and WeChat Moments targets. A tap on either row builds a ShareAction
 * for that platform, and its content depends on mType: 0 shares a web page built from the
 * ShareBean given to setmShare, and 1 shares the UMImage given to setUImage. The dialog is its own
 * UMShareListener, so share progress and outcome come back to onStart, onResult, onError and
 * onCancel, which show a toast and close mLoading.
 */
package com.pelralor.app.mvp.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.ShareBean;
import com.pelralor.app.mvp.dialog.base.BaseDialog;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.LoadingDialog;

public class SignShareDialog extends BaseDialog implements UMShareListener, View.OnClickListener {


    /**
     * Index 0 backs the wx_btn row and index 1 backs the wx_circle_btn row in onClick.
     */
    private SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    private UMImage mUImage;
    private ShareBean mShare;
    private Context mContext;
    private OnItemClick mOnItemClick;
    private LoadingDialog mLoading;

    /**
     * 0 selects web-page sharing and 1 selects image sharing; it is set only through the
     * two-argument constructor.
     */
    private int mType = 0;

    public SignShareDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SignShareDialog(Context context, int mType) {
        super(context);
        this.mContext = context;
        this.mType = mType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView() {
        LinearLayout wx_btn = (LinearLayout) findViewById(R.id.wx_btn);
        wx_btn.setOnClickListener(this);
        LinearLayout wx_circle_btn = (LinearLayout) findViewById(R.id.wx_circle_btn);
        wx_circle_btn.setOnClickListener(this);

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_btn:
                share(platforms[0]);
                break;
            case R.id.wx_circle_btn:
                share(platforms[1]);
                break;
            default:
                break;
        }
    }


    public void setmShare(ShareBean mShare) {
        this.mShare = mShare;
    }

    public void setUImage(UMImage mUMImage) {
        this.mUImage = mUMImage;
    }

    public void share(SHARE_MEDIA media) {

        // The context is cast to Activity, so the dialog has to be built from an Activity.
        ShareAction shareAction = new ShareAction((Activity) mContext);
        shareAction.setCallback(this);
        shareAction.setPlatform(media);
        // Any mType other than 0 or 1 attaches no media before share is called.
        if (mType == 0) {
            shareAction.withMedia(getWeb());

        } else if (mType == 1) {
            shareAction.withMedia(mUImage);
        }
        shareAction.share();
    }

    /**
     * 构建分享的网页
     */
    private UMWeb getWeb() {
        // Needs setmShare to have been called; every field of the page comes from that ShareBean.
        UMWeb web = new UMWeb(mShare.getmUrl());
        web.setTitle(mShare.getmTitle());
        web.setThumb(mShare.getmThumb());
        web.setDescription(mShare.getmDescription());
        return web;
    }


    /**
     * 分享开始
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        // onResult, onError and onCancel all dismiss this instance, so they rely on onStart having
        // run first.
        mLoading = new LoadingDialog(mContext, "启动中");

    }

    /**
     * 分享成功
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        mLoading.dismiss();
        ToastUtils.show("分享成功");
        // Only success closes the share sheet; error and cancel leave it open for another try.
        dismiss();
    }

    /**
     * 分享失败
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show("分享失败");
        mLoading.dismiss();
    }

    /**
     * 取消分享
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show("分享取消");
        mLoading.dismiss();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void OnClick(SHARE_MEDIA platform);
    }

}
