/*
 * A claw-game joystick with four direction buttons and a grab button. Holding a direction button
 * passes its id to TouchDistributingUtil, and TouchClick turns each callback into an
 * "operate/direction" request that carries a direction code and the current camera value. Tapping
 * grab locks all controls and reports "go" to GameGoInter. The host then calls getGrab(), which
 * posts "operate/grab" and may play a sound. The grab response unlocks the controls and then
 * reports "YES", shows a GrabFailDialog, or on error reports "NO". setUserIdRoomId and setGameGo
 * must be called first.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.GrabBean;
import com.pelralor.app.mvp.bean.HttpDirectionBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.inter.GameGoInter;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.inter.LeftRightTopBottom;
import com.pelralor.app.mvp.utils.AppDataUtil;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.utils.TouchDistributingUtil;
import com.pelralor.app.retrofit.network.NetWorks;

public class GameGo extends LinearLayout implements MediaPlayer.OnCompletionListener, GrabFailDialog.GrabFail, HttpCallBack, View.OnClickListener, View.OnTouchListener, LeftRightTopBottom {

    private Button mLeft, mTop, mRight, mBottom, mGo;

    private TouchDistributingUtil mTouchDistributingUtil;

    /**
     * Sent with every move; stays "0" until setCamera is called.
     */
    private String camera = "0";  //摄像头方向

    private int mRedPacketValue;

    private String userId;

    private String roomId;

    private MediaPlayer mMediaPlayerGo;

    //游戏界面按钮点击接口
    private GameGoInter mGameGoInter;

    //抓取失败
    private GrabFailDialog mGrabFailDialog;

    //抓取按钮是否可以点击
    private boolean onGobool = true;

    private String redStatus;

    private Context mContext;

    public GameGo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public void setGameGo(GameGoInter mGameGoInter) {
        this.mGameGoInter = mGameGoInter;
    }


    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.include_operation, this);

        mLeft = (Button) findViewById(R.id.left);
        mLeft.setOnTouchListener(this);


        mTop = (Button) findViewById(R.id.top);
        mTop.setOnTouchListener(this);


        mRight = (Button) findViewById(R.id.right);
        mRight.setOnTouchListener(this);

        mBottom = (Button) findViewById(R.id.bottom);
        mBottom.setOnTouchListener(this);

        mGo = (Button) findViewById(R.id.go_btn);
        mGo.setOnClickListener(this);

        mTouchDistributingUtil = new TouchDistributingUtil(getContext());
        // This view is registered as the utility's LeftRightTopBottom callback, so TouchClick
        // calls come from it.
        mTouchDistributingUtil.setLeftRightTopBottom(this);


    }

    public void setUserIdRoomId(String userId, String roomId, String redStatus) {
        this.userId = userId;
        this.roomId = roomId;
        this.redStatus = redStatus;

    }


    /*
     *接受图标方向
     */
    public void setCamera(String camera) {
        // The value is passed unchanged as the camera field of each later direction request.
        this.camera = camera;
    }


    /*
     * 按钮移动
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While controls are locked the touch is consumed, so the button never sees it. While
        // unlocked it returns false, so the button's own press handling still runs.
        boolean consumed = false;
        if (onGobool) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press starts the hold on this button's id; release or cancel stops it.
                    mTouchDistributingUtil.updateAddOrSubtract(v.getId(), true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_HOVER_MOVE:
                    mTouchDistributingUtil.stopAddOrSubtract();
                    break;
            }
            consumed = false;
        } else {
            consumed = true;
        }

        return consumed;
    }


    /*
     * 接受按钮
     */

    @Override
    public void TouchClick(int mId) {
        // Direction codes are top "0", bottom "1", left "2" and right "3", e.g. holding left with
        // camera "1" sends direction "2" and camera "1".
        HttpDirectionBean direction = null;
        switch (mId) {
            case R.id.top:
                direction = new HttpDirectionBean(userId, roomId, "0", camera);
                break;
            case R.id.left:
                direction = new HttpDirectionBean(userId, roomId, "2", camera);
                break;
            case R.id.right:
                direction = new HttpDirectionBean(userId, roomId, "3", camera);
                break;
            case R.id.bottom:
                direction = new HttpDirectionBean(userId, roomId, "1", camera);
                break;
        }
        // Each call sends one request. onSuccess and onError act only on the grab tag, so
        // direction replies are ignored.
        NetWorks.getDirection(mContext, direction, "operate/direction", GameGo.this);
    }

    @Override
    public void onClick(View v) {
        getGrabGo();

    }


    /*
    * 变更抓取与控制按钮的点击状态 false 不可点击  true 可以点击
    */
    private void setViewSelected(boolean mSelected) {
        // setClickable alone does not stop an OnTouchListener from firing, so onGobool is what
        // blocks the direction buttons inside onTouch.
        onGobool = mSelected;
        mLeft.setClickable(mSelected);
        mTop.setClickable(mSelected);
        mRight.setClickable(mSelected);
        mBottom.setClickable(mSelected);
        mGo.setClickable(mSelected);
    }


    /**
     * 确认抓取
     */
    public void getGrabGo() {
        // Controls stay locked until a grab response reaches onSuccess or onError.
        setViewSelected(false);
        // Reporting "go" does not send the grab; the request goes out only when getGrab() is
        // called.
        mGameGoInter.onGo("go");

    }


    /**
     * 抓取调用
     */
    public void getGrab() {
        // The request is sent before the sound starts. The sound plays only when the "music"
        // preference is non-empty.
        NetWorks.getGrabBean(mContext, new HttpRoomIdUserIdBean(userId, roomId), "operate/grab", this);

        if (!TextUtils.isEmpty(SharedUtil.getString(getContext(), "music"))) {
            mMediaPlayerGo = MediaPlayer.create(getContext(), R.raw.go);
            mMediaPlayerGo.setOnCompletionListener(this);
            mMediaPlayerGo.start();
        }
    }


    @Override
    public void getGrab(Object obj) {
        // The failure dialog's result object is forwarded to GameGoInter unchanged.
        mGameGoInter.onGo(obj);
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        if (reqTag.equals("operate/grab")) {
            // Controls unlock on any grab response before its data is checked, so invalid data
            // still leaves them usable.
            setViewSelected(true);
            GrabBean mGrabBean = (GrabBean) result;

            if (new AppDataUtil().isValidData(mGrabBean.getData())) {
                mRedPacketValue = mGrabBean.getData().getRedPacketValue();
                // A result of "1" reports "YES"; any other value shows the failure dialog.
                if ("1".equals(mGrabBean.getData().getRersult()))//成功
                {
                    mGameGoInter.onGo("YES");
                } else {
                    // The dialog is created once and reused, with its ids refreshed before each
                    // show.
                    if (mGrabFailDialog == null) {
                        mGrabFailDialog = new GrabFailDialog(mContext);
                        mGrabFailDialog.setGrabFail(this);

                    }
                    mGrabFailDialog.setUserIdRoomId(userId, roomId);
                    mGrabFailDialog.show();
                }


            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        getMediaPlayerRelease();
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        if (reqTag.equals("operate/grab")) {
            // Code and message are joined with a colon, e.g. 401 and "timeout" give "401:timeout".
            ToastUtils.show(errorCode + ":" + msg);
            setViewSelected(true);
            mGameGoInter.onGo("NO");
        }
    }

    private void getMediaPlayerRelease() {

        // Same release rule as in GameGif: stop only if playing, always release.
        if (mMediaPlayerGo != null) {
            if (mMediaPlayerGo.isPlaying()) {
                mMediaPlayerGo.stop();
            }

            mMediaPlayerGo.release();
        }

    }

}
