/*
 * Asks the user to confirm leaving a running game, then tells the server that the user is quitting
 * the room. Creating the object is enough to show the dialog. Confirming posts userId and roomId
 * to "room/quit". Either response finishes the hosting Activity, and an error first opens
 * HomeActivity. mContext must be an Activity.
 */
package com.pelralor.app.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelralor.app.mvp.activitys.HomeActivity;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.inter.ICallBack;
import com.pelralor.app.retrofit.network.NetWorks;

public class GameBack implements ICallBack, HttpCallBack {

    private Context mContext;

    private String roomId;

    private String userId;

    public GameBack(Context mContext, String roomId, String userId) {
        this.mContext = mContext;
        this.roomId = roomId;
        this.userId = userId;
        initView();
    }

    private void initView() {

        LiveBroadDialog mTemplateDialog = new LiveBroadDialog(mContext);
        mTemplateDialog.setICallBack(this);
        mTemplateDialog.setTextModfy("正在游戏");
        mTemplateDialog.setModfyContent("您正在游戏中，确定退出吗？");
        mTemplateDialog.show();

    }

    @Override
    public void getValue(int position, String type) {
        // The dialog's position and type arguments are ignored, so any confirm callback sends the
        // quit request.
        NetWorks.getQuit(mContext, new HttpRoomIdUserIdBean(userId, roomId), "room/quit", GameBack.this);

    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        ((Activity) mContext).finish();
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {

        mContext.startActivity(new Intent(mContext, HomeActivity.class));

        ((Activity) mContext).finish();
    }
}
