/*
 * Lets the user pick one of six fixed recharge cards, pay for it through Alipay or WeChat Pay, and
 * then see the refreshed balance. A payment button posts the stored user id and the selected card
 * index to an order endpoint. onSuccess routes each reply by its request tag: it starts the Alipay
 * SDK on a worker thread or hands a PayReq to the WeChat API. The Alipay outcome returns to the
 * main thread through handler, which shows a toast and, on success, reloads the balance through
 * getFirst. The receiver registered in initView is unregistered in onDestroy, so the two calls
 * must stay paired.
 */
package com.pelralor.app.mvp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.MultiItemTypeAdapter;
import com.pelralor.app.mvp.adapter.RechagerAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.AlipayBean;
import com.pelralor.app.mvp.bean.BaseBean;
import com.pelralor.app.mvp.bean.HttpPayBean;
import com.pelralor.app.mvp.bean.PayCardBean;
import com.pelralor.app.mvp.bean.User;
import com.pelralor.app.mvp.bean.UserBean;
import com.pelralor.app.mvp.bean.WxpayBean;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.LoadingDialog;
import com.pelralor.app.mvp.widget.PayResult;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge screen. The selected card's list position is sent as rechargPackage when an order is
 * placed. The balance reloads when a "com.pelralor.rechager" broadcast arrives or after an Alipay
 * result of 9000.
 */
public class RechagerActivity extends ActionBarActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private RecyclerView recyclerRechager;
    private RechagerAdapter rechagerAdapter;
    private LoadingDialog loading;

    private TextView mBalance;


    private String userId;
    /**
     * Index of the chosen card as a string. It starts at "0" to match setSelectedItem(0) in
     * initView, so paying without tapping a card orders the first card.
     */
    private String rechargPackage="0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText(R.string.rechager_string);
        TextView textRight = (TextView) findViewById(R.id.right_btn);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText(R.string.bill_string);
        textRight.setOnClickListener(this);
        findViewById(R.id.relative_back).setOnClickListener(this);

        mBalance = (TextView) findViewById(R.id.mBalance);
        // The starting balance comes from the launching intent as a String and is replaced only
        // when a personalCenter/show reply arrives.
        mBalance.setText(getIntentObject(String.class));

        recyclerRechager = (RecyclerView) findViewById(R.id.recycler_rechager);
        recyclerRechager.setLayoutManager(new LinearLayoutManager(this));
        rechagerAdapter = new RechagerAdapter(this, R.layout.item_rechage_list, getRechagerList());
        recyclerRechager.setAdapter(rechagerAdapter);

        rechagerAdapter.setSelectedItem(0);
        recyclerRechager.getAdapter().notifyDataSetChanged();
        rechagerAdapter.setOnItemClickListener(this);

        findViewById(R.id.text_alipay).setOnClickListener(this);
        findViewById(R.id.text_weixin).setOnClickListener(this);
        loading = new LoadingDialog(this);

        // userId is read once here and reused for every order and balance request made on this
        // screen.
        userId = SharedUtil.getString(this, "userId");
        IntentFilter filter = new IntentFilter("com.pelralor.rechager");
        registerReceiver(broadcastReceiver, filter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFirst();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void getFirst() {
        // The reply arrives in onSuccess under the same "personalCenter/show" tag, and mBalance is
        // updated there.
        NetWorks.getPersonLCenterShow(this, new User(userId), "personalCenter/show", this);
    }

    /**
     * The list order fixes the card indices 0 to 5 that onItemClick stores in rechargPackage and
     * that the order endpoints receive. Reordering or inserting cards changes which package is
     * ordered.
     */
    public List<PayCardBean> getRechagerList() {
        List<PayCardBean> payCardBeanList = new ArrayList<>();
        payCardBeanList.add(new PayCardBean(60, 0, 6));
        payCardBeanList.add(new PayCardBean(300, 0, 30));
        payCardBeanList.add(new PayCardBean(980, 200, 98));
        payCardBeanList.add(new PayCardBean(2980, 1000, 298));
        payCardBeanList.add(new PayCardBean(6980, 3000, 698));
        payCardBeanList.add(new PayCardBean(49999, 50000, 4999));
        return payCardBeanList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                startActivity(BillRecordActivity.class);
                break;
            case R.id.relative_back:
                onBackPressed();
                break;
            case R.id.text_alipay:
                // The dialog stays up through the order request and the SDK payment; handler
                // dismisses it once the Alipay result is delivered.
                loading.show();
                NetWorks.getAlipay(this, new HttpPayBean(userId, rechargPackage), "app/ali/placeOrder", this);
                break;
            case R.id.text_weixin:
                // msgApi must be created here, before the order request, because setWxPay uses it
                // when the wxPay reply reaches onSuccess.
                msgApi = WXAPIFactory.createWXAPI(this, null);
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                NetWorks.getWxpay(this, new HttpPayBean(userId, rechargPackage), "app/wxPay/placeOrder", this);
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        switch (reqTag) {
            case "app/ali/placeOrder":
                AlipayBean.AlipayDataBean data = ((AlipayBean) result).getData();
                // orderstr is set before the thread starts, so payRunnable reads the signed order
                // string from this reply.
                orderstr = data.getAlipaySign();
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case "app/wxPay/placeOrder":
                WxpayBean.WxpayDataBean wxData = ((WxpayBean) result).getData();
                setWxPay(wxData);
                break;
            case "personalCenter/show":
                UserBean userBean = ((BaseBean) result).getData();
                mBalance.setText(userBean.getBalance());
                break;
        }
    }

    private String orderstr;
    private IWXAPI msgApi;

    private void setWxPay(WxpayBean.WxpayDataBean wxData) {
        // Fills the WeChat pay request from the server's order reply; packageValue is the only
        // field set locally.
        PayReq request = new PayReq();
        request.appId = wxData.getAppid();
        request.partnerId = wxData.getPartnerid();
        request.prepayId = wxData.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxData.getNonceStr();
        request.timeStamp = wxData.getTimeStamp();
        request.sign = wxData.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Runs on a separate thread because PayTask.pay waits until the Alipay flow finishes. The raw
     * result string is posted to handler rather than touching views here.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RechagerActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderstr, true);
            Message msg = new Message();
            msg.what = ALIPAY;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };
    private static final int ALIPAY = 1;
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can show
     * toasts and update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    System.out.println("============>>>" + resultStatus);
                    // resultStatus为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if ("9000".equals(resultStatus)) {
                        ToastUtils.show("支付成功");
                        // Only a 9000 status reloads the balance; every other status just shows
                        // its toast.
                        getFirst();
                    } else if ("6001".equals(resultStatus)) {
                        ToastUtils.show("取消支付");
                    } else if ("8000".equals(resultStatus)) {
                        ToastUtils.show("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtils.show("支付失败");
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, whatever the status, and closes the dialog opened in
            // onClick.
            loading.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // Both the title-bar back button and the system back key pass through here, so the caller
        // always receives result code 4.
        setResult(4, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        rechagerAdapter.setSelectedItem(position);
        recyclerRechager.getAdapter().notifyDataSetChanged();
        // The highlight and rechargPackage are updated together, so the highlighted card is the
        // one that gets ordered.
        rechargPackage = String.valueOf(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
