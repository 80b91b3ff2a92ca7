/*
 * Polls a room's queue position once started and opens the dialog screen when the turn comes.
 * onStartCommand stores the room, prize and status extras, reads the user id from shared
 * preferences and schedules a repeating task on mTimer. Each tick posts a message to the handler,
 * which sends one check request with this service as the callback. onSuccess reads the CheckBean
 * reply, and when the number reaches "0" it replaces the timer and starts DialogActivity with the
 * push URLs and the stored extras.
 */
package com.pelralor.app.mvp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.activitys.DialogActivity;
import com.pelralor.app.mvp.bean.CheckBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.Timer;
import java.util.TimerTask;

public class MsgService extends Service implements HttpCallBack{
    /**
     * Set on each start and read later when building the check request and the dialog intent; a
     * new start overwrites them.
     */
    private String roomId,userId,prizeId,redStatus;
    /**
     * A daemon timer, so its thread never keeps the process alive. Once the turn has come it is
     * cancelled and replaced, so a later reservation can schedule on it again.
     */
    private Timer mTimer = new Timer(true);
    private TimerTask mTimerTask;

    /**
     * Hands bound clients the running service instance so they can call it directly.
     */
    public class MsgBinder extends Binder {
        public MsgService getService() {

            return MsgService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return new MsgBinder();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // The task is cancelled before the timer itself, so no further ticks are scheduled once
        // the service is destroyed.
        if (mTimerTask != null) {
            while (!mTimerTask.cancel());
        }
        mTimer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the default sticky return, a restart by the system can pass a null intent; then
        // nothing is stored and no polling is scheduled.
        if(intent != null){
            roomId = intent.getStringExtra("roomId");
            // The user id comes from shared preferences, not from the intent.
            userId = SharedUtil.getString(this,"userId");
            prizeId = intent.getStringExtra("prizeId");
            redStatus = intent.getStringExtra("redStatus");
            // 5 秒后开始，每秒轮询一次排队状态
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts a message; the request itself is sent from the
                    // handler's thread, and obj is not read there.
                    Message m = new Message();
                    m.obj = "1";
                    handler.sendMessage(m);
                }
            };
            mTimer.schedule(mTimerTask, 5000, 1000);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the service, and
     * each message triggers one check.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
           getChaeck();
            super.handleMessage(msg);
        }
    };

    private void getChaeck(){
        // Sends userId and roomId to "room/check"; the reply comes back through onSuccess or
        // onError on this service.
        NetWorks.getCheck(this,new HttpRoomIdUserIdBean(userId,roomId),"room/check",this);
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        try {
            CheckBean.CheckDataBean queue = ((CheckBean) result).getData();
            if(new AppDataUtil().isValidData(queue)){
                // Only the exact string "0" stops polling and opens the dialog, once: replies to
                // checks still in flight find no task. Any other value leaves the timer running.
                if("0".equals(queue.getNumber()) && mTimerTask != null){
                    mTimerTask = null;
                    // A cancelled Timer can't schedule again, so a fresh daemon timer replaces it.
                    mTimer.cancel();
                    mTimer = new Timer(true);
                    Intent i = new Intent(MyApplication.getInstance(),DialogActivity.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("liveUrlPushOne",queue.getRtmpPush1());
                    i.putExtra("liveUrlPushTwo",queue.getRtmpPush2());
                    i.putExtra("prizeId",prizeId);
                    i.putExtra("roomId",roomId);
                    i.putExtra("redStatus",redStatus);
                    i.putExtra("prizeName",queue.getPrizeName());
                    MyApplication.getInstance().startActivity(i);
                }
            } else {
                ToastUtils.show("数据解析错误");
            }
        } catch (Exception e) {
            // A failed cast or a null reply lands here and shows the same toast as invalid data.
            ToastUtils.show("数据解析错误");
            e.getMessage();
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // Polling keeps running after an error, so a failing server shows this toast on every
        // tick.
        ToastUtils.show(errorCode+"："+msg);
    }
}
