/*
 * A game-room control strip that shows balance and cost and has chat, recharge and start buttons.
 * setUserIdRommId must be called before start is tapped, because the "ranks/start" request carries
 * those ids. Recharge is passed to GameControlInter with code 0. Chat opens a new
 * CommentPopupWindow whose send callback comes back here. Server replies arrive in onSuccess and
 * onError, keyed by request tag.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.bean.GoIdBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.KeepBean;
import com.pelralor.app.mvp.inter.HttpCallBack;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.retrofit.network.NetWorks;
import com.pelralor.app.rong.widget.InputPanel;

public class GameControl extends LinearLayout implements HttpCallBack, InputPanel.InputPanelListener, View.OnClickListener {


    public TextView amt;


    public TextView consume;


    private String userId;


    private String roomId;
    public GameControlInter mGameControlInter;

    public void setGameControlInter(GameControlInter mGameControlInter) {
        this.mGameControlInter = mGameControlInter;
    }

    public GameControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.include_control, this);

        findViewById(R.id.chat_btn).setOnClickListener(this);

        amt = (TextView) findViewById(R.id.amt);

        consume = (TextView) findViewById(R.id.consume);

        findViewById(R.id.recharge_btn).setOnClickListener(this);

        findViewById(R.id.start_btn).setOnClickListener(this);

    }

    public void setUserIdRommId(String userId, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
    }


    public void setGoldData(GoIdBean.GoIdDataBean goId) {

        // Values are placed between fixed prefix and suffix text, e.g. an amount of 120 shows as
        // "余额:120币".
        amt.setText("余额:" + goId.getAmt() + "币");

        consume.setText("本次:" + goId.getConsume() + "币");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_btn:
                // A new popup is built on each tap, and setInputPanelListener is the call that
                // shows it.
                CommentPopupWindow commentpop = new CommentPopupWindow(getContext());
                commentpop.setInputPanelListener(this);
                break;
            case R.id.start_btn:
                NetWorks.getStart(getContext(), new HttpRoomIdUserIdBean(userId, roomId), "ranks/start", this);
                break;
            case R.id.recharge_btn:
                // setGameControlInter must have been called first; this line has no null check.
                mGameControlInter.OnGameControl(0);
                break;
        }
    }


    @Override
    public void onSuccess(String reqTag, Object result) {
        switch (reqTag) {
            case "ranks/start":
                KeepBean.KeepData start = ((KeepBean) result).getData();

                if (start != null && !start.equals("")) {

                    // Sign "1" shows the server's reason as a toast; "0" and any other sign show
                    // nothing.
                    if (start.getSign().equals("1")) {

                        ToastUtils.show(start.getReason());

                    } else if (start.getSign().equals("0")) {


                    }
                }
                break;
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // Code and message are joined with no separator, e.g. 500 and "busy" give "500busy".
        ToastUtils.show(errorCode + msg);
    }

    @Override
    public void onSendClick(String text) {

    }

    public interface GameControlInter {
        void OnGameControl(int mOnclickInt);
    }
}
