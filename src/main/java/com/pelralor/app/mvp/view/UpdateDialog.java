/*
 * Shows an update prompt filled from an UpdateBean and, through the static intit_getClick, sends
 * the user either to a market app's detail page or to a browser page for this app's package.
 * initData must be called after construction: it sets the text, applies the cancel rules chosen by
 * forceUpdate and shows the dialog. onClick then reads the stored flag.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.utils.ContextUtil;
import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.UpdateBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.UpdateManager;

/**
 * Update prompt with a description text, a close icon and an update button. mForceUpdate decides
 * which update path the button takes.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept from construction so that the SharedUtil writes in onClick use the caller's context
     * rather than the dialog's own.
     */
    private Context mContext;
    private TextView desc_str;
    private ImageView updata_close;
    private boolean mForceUpdate;

    public UpdateDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        initView();
    }

    /**
     * Runs from the constructor, so every view reference exists before initData can touch it.
     */
    private void initView() {
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        updata_close = (ImageView) findViewById(R.id.updata_close);
        updata_close.setOnClickListener(this);
        findViewById(R.id.update_btn).setOnClickListener(this);
        desc_str = (TextView) findViewById(R.id.desc_str);
    }

    /**
     * updata.getData() must not be null. This method shows the dialog itself. In force mode the
     * close icon keeps whatever visibility the layout gives it, and back cannot cancel the dialog.
     */
    public void initData(UpdateBean updata, boolean forceUpdate) {
        desc_str.setText(updata.getData().getDesc());
        mForceUpdate = forceUpdate;
        if (!mForceUpdate) {
            updata_close.setVisibility(View.VISIBLE);
            setCancelable(true);
        } else {
            setCancelable(false);
        }
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Dialog's own touch handling, so a touch outside the window never
        // cancels the dialog, even when it is cancelable.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updata_close:
                dismiss();
                break;
            // Neither branch dismisses the dialog, so it stays on screen while UpdateManager runs.
            case R.id.update_btn:
                if (!mForceUpdate) {
                    SharedUtil.setString(mContext, "update", "update");
                    new UpdateManager(getContext()).setUpdate("1");

                } else {
                    SharedUtil.setString(mContext, "update", "");
                    new UpdateManager(getContext()).setUpdate("2");
                }
                break;
        }
    }

    public static void intit_getClick(Context mContext) {

        // The market app's package name is checked with isAvilible. If it is installed, the same
        // name is passed to launchAppDetail along with this app's package name from ContextUtil.
        // Otherwise the page is opened with ACTION_VIEW.
        if (AppPublicUtil.isAvilible(mContext, "com.tencent.android.qqdownloader")) {//跳转指定应用市场
            AppPublicUtil.launchAppDetail(mContext, ContextUtil.getPackageName(), "com.tencent.android.qqdownloader");
        } else {//跳转浏览器
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + ContextUtil.getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        }
    }
}
