/*
 * Non-cancelable prompt offering recharge, a red-packet share, or close. Recharge hands "recharge"
 * to the GameGoInter and closes, so setGameGo must come first. Share shows a loading dialog, posts
 * a redPacket/send request with the stored userId and closes at once. The reply still arrives here
 * because this object is the callback. A sign of "1" opens a RedFailDialog carrying a ShareBean
 * built from the reply, while other signs toast the reason.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.umeng.socialize.media.UMImage;
import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.HttpSendBean;
import com.pelralor.app.mvp.bean.SendBean;
import com.pelralor.app.mvp.bean.ShareBean;
import com.pelralor.app.mvp.dialog.SignShareDialog;
import com.pelralor.app.mvp.inter.GameGoInter;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

public class InsufficientDialog extends Dialog implements HttpCallBack, View.OnClickListener {

    private String userId;
    private GameGoInter mGameGoInter;
    private LoadingDialog mLoading;
    private Context mContext;
    private SignShareDialog mShareDialog;

    public void setGameGo(GameGoInter mGameGoInter) {
        this.mGameGoInter = mGameGoInter;
    }

    public InsufficientDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_insufficient);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        //禁用返回键
        setCancelable(false);
        // Created once per dialog; shown before the share request and dismissed by both onSuccess
        // and onError.
        mLoading = new LoadingDialog(getContext());
        findViewById(R.id.text_confirm_dialog).setOnClickListener(this);
        findViewById(R.id.text_cacel_dialog).setOnClickListener(this);
        findViewById(R.id.insufficient_close).setOnClickListener(this);
    }

    public void setUserId(String mUserId) {
        userId = mUserId;
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_confirm_dialog:
                //充值
                mGameGoInter.onGo("recharge");
                dismiss();
                break;
            case R.id.text_cacel_dialog:
                //分享
                mLoading.show();
                NetWorks.getSend(getContext(), new HttpSendBean(userId), "redPacket/send", this);
                dismiss();
                break;
            case R.id.insufficient_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        mLoading.dismiss();
        SendBean.SendDataBean data = ((SendBean) result).getData();
        // With invalid data only the loading dialog is closed; no toast or share dialog appears.
        if (new AppDataUtil().isValidData(data)) {
            if ("1".equals(data.getSign())) {

                // Uses mContext, the constructor's context, to open the follow-up dialog after
                // this one has been dismissed.
                RedFailDialog mRed = new RedFailDialog(mContext);
                UMImage thumb = new UMImage(getContext(), R.mipmap.app_logo);
                ShareBean mShare = new ShareBean(data.getReason(), data.getUrl(), thumb, "手速很重要，手气更重要");

                mRed.setmShare(mShare);
                mRed.show();

            } else {
                ToastUtils.show(data.getReason());
            }
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // Shows code and message joined by a colon, e.g. 404 and "not found" gives "404:not
        // found".
        ToastUtils.show(errorCode + ":" + msg);
        mLoading.dismiss();
    }
}
