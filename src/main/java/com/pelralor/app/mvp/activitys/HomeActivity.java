/*
 * Home screen that loads the toy list, the banner and a version check through NetWorks, with this
 * activity receiving every result. onSuccess dispatches on the request tag, and onError fills the
 * error view, whose retry calls getFirst again. Pull-to-refresh and onNewIntent re-request only
 * the toy list, while getFirst also asks for the banner and the version. A receiver for the
 * "com.pelralor.home" action, registered in initView and unregistered in onDestroy, reloads the
 * avatar. Tapping a toy connects LiveKit and opens LiveBroadcastActivity with that toy's fields.
 */
package com.pelralor.app.mvp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.HomeGridViewAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.BannerBean;
import com.pelralor.app.mvp.bean.HomeToyBean;
import com.pelralor.app.mvp.bean.HttpUpdateBean;
import com.pelralor.app.mvp.bean.UpdateBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageLoader;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.CircleImageView;
import com.pelralor.app.mvp.view.EmptyLayout;
import com.pelralor.app.mvp.view.MaintainEmptyLayout;
import com.pelralor.app.mvp.view.MyGridView;
import com.pelralor.app.retrofit.network.NetWorks;
import com.pelralor.app.rong.LiveKit;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivity extends ActionBarActivity implements ViewTreeObserver.OnScrollChangedListener,
        SwipeRefreshLayout.OnRefreshListener, EmptyLayout.EmptyLoadInter, OnBannerListener, AdapterView.OnItemClickListener {
    private String userId;
    private Banner mBanner;
    private MyGridView mHomeGridView;
    private ScrollView scrollView;
    private SwipeRefreshLayout mSwipeLayout;
    private MaintainEmptyLayout mMaintainEmptyLayout;
    private LinearLayout mLinearLayoutD;
    private EmptyLayout mEmptyLayout;
    private CircleImageView my_btn;
    private HomeGridViewAdapter mHomeGridViewAdapter;
    /**
     * Replaced as a whole by each toy-list answer. It is null until the first answer arrives, and
     * onItemClick reads it by grid position.
     */
    private List<HomeToyBean.HomeToy> homeToyList;
    /**
     * Parallel lists for the banner: the entry at a banner position gives the title and page
     * address opened by OnBannerClick.
     */
    private List<String> listUrl, listTitle;
    /**
     * Time of the last back press that showed the toast, in ms. Starting at 0 makes the first
     * press always show the toast.
     */
    private long exitTime = 0;//双击退出程序
    private BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The memory cache is cleared before reloading, so an icon changed at the same stored
            // address is not shown from memory.
            Glide.get(HomeActivity.this).clearMemory();
                getUserIcon();
            }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused activity refreshes only the toy list; the banner and version are not requested
        // again.
        NetWorks.getHomePageShow(this, "homePage/show", this);
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        my_btn = (CircleImageView) findViewById(R.id.my_btn);
        my_btn.setOnClickListener(this);
        userId= SharedUtil.getString(HomeActivity.this,"userId");
        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setOnBannerListener(this);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(7);
        mHomeGridView = (MyGridView) findViewById(R.id.mHomeGridView);
        // homeToyList is still null here. Rows reach the adapter later through
        // notifyDataSetChanged(list) in onSuccess.
        mHomeGridViewAdapter = new HomeGridViewAdapter(this, R.layout.homegridview_item, homeToyList);
        mHomeGridView.setAdapter(mHomeGridViewAdapter);
        mHomeGridView.setOnItemClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        mEmptyLayout.setEmptyLoadInter(this);
        mMaintainEmptyLayout=(MaintainEmptyLayout)findViewById(R.id.maintain_empty_view);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        scrollView = (ScrollView) findViewById(R.id.mscrollview);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);//设下拉监听器
        mLinearLayoutD = (LinearLayout) findViewById(R.id.mlinear_layout_dd);
        // The avatar loads from the stored value before getFirst may replace that value for
        // accounts whose sign is "0".
        getUserIcon();
        IntentFilter filter= new IntentFilter("com.pelralor.home");
        registerReceiver(broadcastReceiver,filter);
        getFirst();
    }

    private void getUserIcon(){
        GlideImageUtils.with(HomeActivity.this, SharedUtil.getString(HomeActivity.this,"userIcon"),my_btn,true);
    }
    /**
     * Starts three independent requests. Their answers can arrive in any order and are told apart
     * in onSuccess by the tag string passed here.
     */
    private void getFirst(){
        NetWorks.getHomePageShow(this, "homePage/show", this);
        NetWorks.getBanner(this, "personalCenter/banner/modify", this);//轮播
        NetWorks.getUpdate(this, new HttpUpdateBean("0"), "version/getNumber", this);//检测版本更新
        // For sign "0", LoginActivity stored the platform's icon address. It is uploaded under
        // userId and the stored value switched to getUserUrl(userId). Sign itself is not changed,
        // so this repeats on each getFirst, including error retries.
        if("0".equals(SharedUtil.getString(this,"sign"))){
            AppPublicUtil.uploadUrl(SharedUtil.getString(this,"userIcon"),userId);
            SharedUtil.setString(this,"userIcon", AppPublicUtil.getUserUrl(userId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRefresh() {
        NetWorks.getHomePageShow(HomeActivity.this, "homePage/show", HomeActivity.this);
    }

    /**
     * 只在滚动到顶部时启用下拉刷新控件
     */
    @Override
    public void onScrollChanged() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(scrollView.getScrollY() == 0);
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        super.onSuccess(reqTag, result);
        switch (reqTag) {
            case "homePage/show":
                // Ends the pull-to-refresh spinner whether the list came from a refresh or not.
                mSwipeLayout.setRefreshing(false);
                homeToyList = ((HomeToyBean) result).getData();
                // An empty list hides the grid and its container and shows the maintenance layout
                // instead of the grid.
                if(homeToyList.size() != 0) {
                    mLinearLayoutD.setVisibility(View.VISIBLE);
                    mHomeGridView.setVisibility(View.VISIBLE);
                    mMaintainEmptyLayout.setVisibility(View.GONE);
                    mHomeGridViewAdapter.notifyDataSetChanged(homeToyList);
                }else{
                    mLinearLayoutD.setVisibility(View.GONE);
                    mHomeGridView.setVisibility(View.GONE);
                    mMaintainEmptyLayout.setVisibility(View.VISIBLE);
                }
                // Only the toy list's answer hides the error view; the banner's or the version's
                // would leave an empty screen with no retry.
                mEmptyLayout.setVisibility(View.GONE);
                break;
            case "version/getNumber":
                AppPublicUtil.UpdateData(this, (UpdateBean) result);
                break;
            case "personalCenter/banner/modify":
                BannerData(((BannerBean)result).getData());
                break;
            default:
                break;
        }
    }

    /**
     * Builds one image per address in getUrl(), numbered from 1, from getSign() plus "/" plus the
     * index. For example, three addresses and sign "s" give images for "s/1", "s/2" and "s/3". The
     * image count follows the address count, not the title count.
     */
    private void BannerData(BannerBean.BannerDataBean data) {
        listUrl = Arrays.asList(data.getUrl());
        listTitle = Arrays.asList(data.getTitle());
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= listUrl.size(); i++) {
            images.add(AppPublicUtil.getBannerImg(data.getSign()+ "/" + i));
        }
        mBanner.setImages(images);//轮播
        // start() is called after setImages on each banner answer, so a later answer replaces the
        // earlier images.
        mBanner.start();
    }

    @Override
    public void onError(String reqTag, int errorCode, String msg) {
        // The error view shows the code and message. Its retry calls onEmptyLoad. A failed
        // pull-to-refresh ends its spinner too.
        mSwipeLayout.setRefreshing(false);
        mEmptyLayout.initData(errorCode,msg);
        super.onError(reqTag, errorCode, msg);
    }

    @Override
    public void onEmptyLoad() {
        getFirst();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The connection result arrives later in mConnectCallback; the room opens without waiting
        // for it.
        LiveKit.connect(SharedUtil.getString(HomeActivity.this,"tokenId"), mConnectCallback);
        Intent mIntent = new Intent(HomeActivity.this, LiveBroadcastActivity.class);
        mIntent.putExtra("liveUrlPushOne",homeToyList.get(position).getPush1());
        mIntent.putExtra("liveUrlPushTwo",homeToyList.get(position).getPush2());
        mIntent.putExtra("redStatus",homeToyList.get(position).getRedPacketStatus());
        mIntent.putExtra("gameStatus",homeToyList.get(position).getMachineStatus());
        mIntent.putExtra("roomId",homeToyList.get(position).getId());
        mIntent.putExtra("prizeId",homeToyList.get(position).getPrizeId());
        mIntent.putExtra("prizeName",homeToyList.get(position).getPrizeName());
        HomeActivity.this.startActivity(mIntent);
    }

    @Override
    public void OnBannerClick(int position) {//轮播公告
        // The stored unionId is appended as a query parameter. For example, address "p" opens
        // "p?unionid=" followed by the stored value.
        startActivity(RankActivity.class, listTitle.get(position), listUrl.get(position) + "?unionid=" + SharedUtil.getString(HomeActivity.this, "unionId"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.my_btn:
                startActivity(MyActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the toast and sets exitTime,
        // a press at 11500 ms (gap 1500) exits, and one at 12500 ms (gap 2500) would show the
        // toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.show("再按一次退出程序!");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner does not rotate while the
        // screen is hidden.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    /**
     * Used only by onItemClick, and built the same way as in DialogActivity: the current LiveKit
     * user comes from the returned id plus the stored username and icon.
     */
    private RongIMClient.ConnectCallback mConnectCallback=new RongIMClient.ConnectCallback() {
        /**
         * Token 错误
         */
        @Override
        public void onTokenIncorrect() {
            ToastUtils.show("Token不匹配");
        }

        /**
         * 连接融云成功
         */
        @Override
        public void onSuccess(String userid) {
            UserInfo userInfo = new UserInfo(userid,
                    SharedUtil.getString(HomeActivity.this,"username"),
                    Uri.parse(SharedUtil.getString(HomeActivity.this,"userIcon")));
            LiveKit.setCurrentUser(userInfo);
        }

        /**
         * 连接融云失败
         */
        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            if(errorCode != null && "RC_CONN_OVERFREQUENCY".equals(errorCode.name())){
                ToastUtils.show("请求过于频繁...");
            }
        }

    };
}
