/*
 * Shows the details of one won prize, which arrives as the serializable "prize" extra, and lets
 * the user exchange it for gold or have it posted. initView binds the views and calls loadData,
 * which reads the extra, wires the adapter, starts the "prize/toyDetails" request and registers
 * the refresh receiver. Network results come back to onSuccess and are told apart by request tag.
 * Choices in the dialogs come back through getValue: request code 2001 sends the exchange request,
 * and any other code opens delivery or hides the action area depending on the type string. Errors
 * go to the EmptyLayout, whose retry calls onEmptyLoad and fetches again.
 */
package com.pelralor.app.mvp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.ToyDetailsAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.Gold;
import com.pelralor.app.mvp.bean.GoldBean;
import com.pelralor.app.mvp.bean.HttpAwardIdBean;
import com.pelralor.app.mvp.bean.PrizeBean;
import com.pelralor.app.mvp.bean.Toy;
import com.pelralor.app.mvp.bean.ToyBean;
import com.pelralor.app.mvp.bean.ToyId;
import com.pelralor.app.mvp.dialog.PostalDialog;
import com.pelralor.app.mvp.inter.ICallBack;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.DateUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.CircleImageView;
import com.pelralor.app.mvp.view.EmptyLayout;
import com.pelralor.app.mvp.view.ExchangeDialog;
import com.pelralor.app.mvp.view.TemplateDialog;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的娃娃详情
 * 兑换 ，邮寄
 */

public class ToyInfoActivty extends ActionBarActivity implements EmptyLayout.EmptyLoadInter, ICallBack {

    private RecyclerView recyclerToyDetails;
    /**
     * Replaced by the server's list on each details response, with one extra row put in front.
     */
    private List<Toy> toyList = new ArrayList<>();
    private ToyDetailsAdapter toyDetailsAdapter;
    private TextView textExchange, textDeliver, textToyName, textDate;
    /**
     * Set from the row named "可兑换金币数" and used in the exchange confirmation text; it stays null
     * until a details response carries that row.
     */
    private String mGold;
    private EmptyLayout mEmptyLayout;
    /**
     * Used for the thumbnail URL and passed on to ApplyDeliverActivity.
     */
    private String prizeId;
    private PrizeBean.Prize prize;
    private RelativeLayout relative_toy_info;
    /**
     * Keys the details, exchange and delivery requests.
     */
    private String awardId;
    private String userId;
    private CircleImageView simple_frawee_mine;
    /**
     * Kept as a field so a successful exchange response can dismiss the confirmation dialog.
     */
    private TemplateDialog templateDialog;
    private View bg_color;
    private LinearLayout linearLayout;
    /**
     * Any broadcast with the action "com.pelralor.toyinfoactivity" re-fetches the details, so this
     * screen refreshes after other screens change the prize.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFirst();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toy_info;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("娃娃详情");
        recyclerToyDetails = (RecyclerView) findViewById(R.id.recycler_toy_details);
        textExchange = (TextView) findViewById(R.id.text_exchange);
        textDeliver = (TextView) findViewById(R.id.text_deliver_goods);
        textToyName = (TextView) findViewById(R.id.text_toy_name);
        textDate = (TextView) findViewById(R.id.text_toy_date);
        linearLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        relative_toy_info = (RelativeLayout) findViewById(R.id.relative_toy_info);
        recyclerToyDetails.setLayoutManager(new LinearLayoutManager(this));
        bg_color = findViewById(R.id.bg_color);
        simple_frawee_mine = (CircleImageView) findViewById(R.id.simple_frawee_mine);
        // Read from shared preferences and sent with the exchange request.
        userId = SharedUtil.getString(this, "userId");
        findViewById(R.id.relative_back).setOnClickListener(this);
        textExchange.setOnClickListener(this);
        textDeliver.setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        mEmptyLayout.setEmptyLoadInter(this);
        // Must run after the views above are bound, because loadData writes to textToyName,
        // textDate and the avatar view.
        loadData();

    }

    public void loadData() {
        // The "prize" extra is required, since its fields are read on the next lines without a
        // null check.
        prize = (PrizeBean.Prize) getIntent().getSerializableExtra("prize");

        prizeId = prize.getPrizeId();
        awardId = prize.getAwardId();
        textToyName.setText(prize.getPrizeName());
        textDate.setText(DateUtil.getSysTime(prize.getPrizeTime()));

        toyDetailsAdapter = new ToyDetailsAdapter(this, R.layout.item_toydetails_list, toyList);
        recyclerToyDetails.setAdapter(toyDetailsAdapter);
        // The adapter gets this activity as its callback too, so its events also arrive in
        // getValue.
        toyDetailsAdapter.setICallBack(this);

        GlideImageUtils.with(this, AppPublicUtil.getPrizeThumbnail(prizeId), simple_frawee_mine, false);
        getFirst();
        IntentFilter intentFilter = new IntentFilter("com.pelralor.toyinfoactivity");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void getFirst() {
        // The tag "prize/toyDetails" is matched in onSuccess; this activity receives both the
        // result and any error.
        NetWorks.getPrizeToyDetails(this, new HttpAwardIdBean(awardId), "prize/toyDetails", this);
    }

    @Override
    public void onEmptyLoad() {
        getFirst();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_exchange:
                templateDialog = new TemplateDialog(this);
                templateDialog.setTextModfy("兑换金币");
                templateDialog.setEditContentGone();
                templateDialog.setICallBack(this);
                templateDialog.setTextContent("确认兑换"+mGold+"金币？");
                // This code comes back as the position argument of getValue and separates the
                // exchange confirmation from the postal choices.
                templateDialog.setRequestCode(2001);
                templateDialog.setTextContentVisibility();
                templateDialog.show();
                break;
            case R.id.text_deliver_goods:
                PostalDialog postalDialog = new PostalDialog(this);
                postalDialog.setiCallBack(this);
                postalDialog.setPostToSelfText("邮寄给自己");
                postalDialog.setPostToOtherText("邮寄给Ta");
                postalDialog.show();
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    //Dialog回调
    @Override
    public void getValue(int position, String type) {
        // Only the exchange dialog uses 2001; other positions come from PostalDialog or the
        // adapter, and the type string picks what happens.
        if (position == 2001) {
            NetWorks.getPrizeExchange(this, new ToyId(userId, awardId), "prize/exchange", this);
        } else {
            if ("delivery".equals(type)) {
                Intent intent = new Intent(this, ApplyDeliverActivity.class);
                intent.putExtra("prizename", prize.getPrizeName());
                // The dialog position is forwarded to ApplyDeliverActivity as the "type" extra.
                intent.putExtra("type", position);
                intent.putExtra("prizeId", prizeId);
                intent.putExtra("awardId", awardId);
                startActivity(intent);
            } else if ("5".equals(type) || "post".equals(type)) {
                // Types "5" and "post" give the same look as a finished exchange: white background
                // and no action area.
                bg_color.setBackgroundColor(getResources().getColor(R.color.white));
                relative_toy_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        switch (reqTag) {
            case "prize/toyDetails":
                ToyBean toyBean = (ToyBean) result;
                // The adapter is handed the new list by reference through its notifyDataSetChanged
                // overload.
                toyList = toyBean.getData();
                // A fixed row ("数量", "1") goes in at index 0, so 3 rows from the server show as 4.
                toyList.add(0, new Toy("数量", "1"));
                toyDetailsAdapter.notifyDataSetChanged(toyList);
                // Every row is scanned; if a name occurs twice, the last one wins.
                for (int i = 0; i < toyList.size(); i++) {
                    if ("可兑换金币数".equals(toyList.get(i).getName())) {
                        mGold = toyList.get(i).getKey();
                    } else if ("状态".equals(toyList.get(i).getName())) {
                        // The action area is visible only for status "1" or "5"; a refresh after
                        // another status hides it.
                        if (toyList.get(i).getKey().equals("1") || toyList.get(i).getKey().equals("5")){
                            relative_toy_info.setVisibility(View.VISIBLE);
                        } else {
                            relative_toy_info.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "prize/exchange":
                GoldBean goldBean = (GoldBean) result;
                if (goldBean != null) {
                    Gold gold = goldBean.getData();
                    // Only sign "0" counts as success; a null data object or any other sign leaves
                    // the screen unchanged.
                    if (gold != null && gold.getSign().equals("0")) {
                        ToastUtils.show("金币兑换成功");
                        //隐藏下方这一块
                        relative_toy_info.setVisibility(View.GONE);
                        bg_color.setBackgroundColor(getResources().getColor(R.color.white));
                        templateDialog.dismiss();
                        new ExchangeDialog(this).show();
                        //刷新"我的、隔段刷新娃娃列表"界面
                        sendBroadcast(new Intent("com.pelralor.myactivity"));
                        sendBroadcast(new Intent("com.pelralor.moretoylist"));
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // Errors from both the details and the exchange requests land here and show in the
        // EmptyLayout.
        mEmptyLayout.initData(errorCode, msg);
        super.onError(reqTag, errorCode, msg);
    }
}
