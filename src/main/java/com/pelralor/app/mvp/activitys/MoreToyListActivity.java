/*
 * Shows the user's header and prize list. initView reads the passed UserBean, fills the header and
 * requests the list through NetWorks with this activity as callback. The reply reaches onSuccess,
 * which hides the empty view and builds a fresh adapter. onError gives the error to the
 * EmptyLayout, whose retry calls onEmptyLoad and so getFirst again. The broadcast receiver lives
 * from initView to onDestroy and triggers the same reload.
 */
package com.pelralor.app.mvp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.MoreToyListAdapter;
import com.pelralor.app.mvp.adapter.MultiItemTypeAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.PrizeBean;
import com.pelralor.app.mvp.bean.UserBean;
import com.pelralor.app.mvp.bean.UserId;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.view.EmptyLayout;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

/**
 * My dolls: the header of the UserBean passed as "userBean" by MyActivity and the list of the
 * user's prizes from "prize/prizeList". A tap opens ToyInfoActivty for that prize, and a
 * "com.pelralor.moretoylist" broadcast reloads the list.
 */
public class MoreToyListActivity extends ActionBarActivity implements EmptyLayout.EmptyLoadInter, MultiItemTypeAdapter.OnItemClickListener {
    private RecyclerView recyclerMoreToy;
    private MoreToyListAdapter moreToyListAdapter;
    /**
     * Replaced by each response list; the adapter is built on that same list, so click positions
     * index into it.
     */
    private List<PrizeBean.Prize> prizeList = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    private String userId;
    /**
     * As in UserDollActivity, which uses the same layout: the list does not scroll by itself.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            // Returning false stops the RecyclerView from scrolling its own rows vertically.
            return false;
        }
    };

    //兑换或申请发货后刷新列表
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFirst();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toy_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText("我的娃娃");
        findViewById(R.id.relative_back).setOnClickListener(this);

        // The intent must carry a UserBean under "userBean"; without it userBean is null and the
        // next line throws.
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        // The id is kept because every reload in getFirst needs it.
        userId = userBean.getUserId();
        ((TextView) findViewById(R.id.text_toy_name)).setText(userBean.getUserName());
        ((TextView) findViewById(R.id.text_toy_vip)).setText("Lv." + userBean.getUserLevel());
        ((TextView) findViewById(R.id.text_toy_num)).setText(String.valueOf(userBean.getPrizeNum()));
        ((TextView) findViewById(R.id.text_toy_number)).setText("ID:" + userBean.getUserId());
        // The avatar is the icon stored in SharedUtil under "userIcon", not a field of the
        // UserBean.
        GlideImageUtils.with(this, SharedUtil.getString(this, "userIcon"), (ImageView) findViewById(R.id.simple_frawee_mine), true);

        recyclerMoreToy = (RecyclerView) findViewById(R.id.recycler_toy_list);
        recyclerMoreToy.setNestedScrollingEnabled(true);
        recyclerMoreToy.setLayoutManager(linearLayoutManager);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        mEmptyLayout.setEmptyLoadInter(this);
        // The list loads once here; later loads come only from the broadcast and from the empty
        // view's retry.
        getFirst();
        IntentFilter filter = new IntentFilter("com.pelralor.moretoylist");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in initView; without it the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void getFirst() {
        // Both outcomes come back to this activity, through onSuccess with a PrizeBean or through
        // onError.
        NetWorks.getPrizeList(this, new UserId(userId), "prize/prizeList", this);
    }

    @Override
    public void onEmptyLoad() {
        getFirst();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        // Hiding the empty view on each success also clears an earlier error after a retry.
        mEmptyLayout.setVisibility(View.GONE);
        // The cast relies on this being the screen's only request, so onSuccess does not check
        // reqTag.
        prizeList = ((PrizeBean) result).getData();
        // The adapter is built on the same list object that onItemClick indexes, so a tapped
        // position maps to the right prize. If getData returns null, the adapter's count treats it
        // as 0 rows.
        moreToyListAdapter = new MoreToyListAdapter(this, R.layout.item_user_list, prizeList);
        moreToyListAdapter.setOnItemClickListener(this);
        recyclerMoreToy.setAdapter(moreToyListAdapter);
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // The empty view gets the error before super shows the message as a toast, so it can offer
        // the retry.
        mEmptyLayout.initData(errorCode, msg);
        super.onError(reqTag, errorCode, msg);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent mIntent = new Intent(this, ToyInfoActivty.class);
        // ToyInfoActivty reads the Serializable prize back under the key "prize".
        mIntent.putExtra("prize", prizeList.get(position));
        startActivity(mIntent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
