/*
 * Result dialog holding a ShareBean given by setmShare; touches on the dialog body never close it.
 * Three buttons just close it, while the share button closes it and opens a SignShareDialog loaded
 * with that ShareBean.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.ShareBean;
import com.pelralor.app.mvp.dialog.SignShareDialog;

public class RedFailDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SignShareDialog mShareDialog;
    private ShareBean mShare;

    public RedFailDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_redfail);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        findViewById(R.id.text_confirm_dialog).setOnClickListener(this);
        findViewById(R.id.text_cacel_dialog).setOnClickListener(this);
        findViewById(R.id.insufficient_close).setOnClickListener(this);
        findViewById(R.id.redfail_btn).setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.text_confirm_dialog:
                dismiss();
                break;
            case R.id.text_cacel_dialog:
                dismiss();
                break;
            case R.id.insufficient_close:
                dismiss();
                break;
            case R.id.redfail_btn:
                dismiss();
                // Dismissing first means the share dialog appears on its own.
                getShare();
                break;
            default:
                break;
        }
    }

    public void setmShare(ShareBean mShare) {
        this.mShare = mShare;
    }

    private void getShare() {
        // Created on the first share and reused; each call passes the current mShare, so setmShare
        // before the tap decides what is shared, and a null value is passed on as it is.
        if (mShareDialog == null) {
            mShareDialog = new SignShareDialog(mContext);
        }
        mShareDialog.setmShare(mShare);
        mShareDialog.show();
    }
}
