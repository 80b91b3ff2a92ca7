/*
 * Runs one live game room: it plays two camera streams, shows the room chat and tabbed lists, and
 * lets the user reserve a place in the queue, start a round, play it against a countdown, and see
 * the result. A single handlerHolder carries chat messages (codes 0 and 1), the one-second
 * countdown (M_TIMER) and a five-second poll (M_REFRESH) that refreshes the player list and, while
 * GameState is 0, the queue. Each network reply comes back through onSuccess keyed by its request
 * path, and those replies switch the screen between the queue bar and the start button. getStart
 * moves the room into play mode (GameState 1), and getEnd or getCatchFruit returns it to queue
 * mode (GameState 0). initView must finish before any callback fires, because the callbacks use
 * the views, players and handler that it creates.
 */
package com.pelralor.app.mvp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pelralor.app.R;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.adapter.SimplePagerAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.GoIdBean;
import com.pelralor.app.mvp.bean.HttpRoomIdBean;
import com.pelralor.app.mvp.bean.HttpRoomIdUserIdBean;
import com.pelralor.app.mvp.bean.KeepBean;
import com.pelralor.app.mvp.bean.PlayerShowBean;
import com.pelralor.app.mvp.bean.QueueBean;
import com.pelralor.app.mvp.inter.GameGoInter;
import com.pelralor.app.mvp.inter.ReadyStartInter;
import com.pelralor.app.mvp.service.MsgService;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.HandlerUtils;
import com.pelralor.app.mvp.utils.MyScrollView;
import com.pelralor.app.mvp.utils.PullUpToLoadMore;
import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.TabLayoutIndicator;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.mvp.view.CommentPopupWindow;
import com.pelralor.app.mvp.view.GameBack;
import com.pelralor.app.mvp.view.GameGif;
import com.pelralor.app.mvp.view.GameGo;
import com.pelralor.app.mvp.view.GameRed;
import com.pelralor.app.mvp.view.GameShare;
import com.pelralor.app.mvp.view.GameTop;
import com.pelralor.app.mvp.view.InsufficientDialog;
import com.pelralor.app.mvp.view.LoadingDialog;
import com.pelralor.app.mvp.view.ReadyStartDialog;
import com.pelralor.app.retrofit.network.NetWorks;
import com.pelralor.app.rong.LiveKit;
import com.pelralor.app.rong.controller.ChatListAdapter;
import com.pelralor.app.rong.controller.JoinChatRoom;
import com.pelralor.app.rong.widget.ChatListView;
import com.pelralor.app.rong.widget.InputPanel;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Calendar;

/**
 * Acts as its own handler listener, player listener, game callback, chat input listener and
 * ready-dialog callback. It is also posted as a Runnable to the tab layout.
 */
@SuppressWarnings("unchecked")
public class LiveBroadcastActivity extends ActionBarActivity implements HandlerUtils.OnReceiveMessageListener, 
	ITXLivePlayListener, GameGoInter, InputPanel.InputPanelListener, ReadyStartInter, Runnable {
	
	/**
	 * Plays liveUrlPushOne into mViewVideoOne. It is resumed when camera switches back to "0".
	 */
	private TXLivePlayer mLivePlayer; // SDK player
    /**
     * Plays liveUrlPushTwo into mViewVideoTwo. It is the only player with a play listener, so
     * onPlayEvent can pause it once it starts.
     */
    private TXLivePlayer mLivePlayer2;
	/**
	 * Read only by the two startPlay calls in initView. getStart and getEnd reassign it later, but
	 * the streams that are already running do not change.
	 */
	private int PLAYER_TYPE = RTMP_ACC;
	private TXCloudVideoView mViewVideoOne, mViewVideoTwo;
	
	private PullUpToLoadMore pullupTo;	//上拉加载
	/**
	 * Stays null until the first room/getQueue reply, and getAbout does nothing while it is null.
	 */
	private QueueBean.QueueDataBean queue;	//抓水果排队数据
	/**
	 * Stays null until the first room/gold reply. The ranks/order and ranks/start replies
	 * dereference it.
	 */
	private GoIdBean.GoIdDataBean goId;	//用户游戏币
	
    private String roomId, userId, prizeId, liveUrlPushOne, liveUrlPushTwo, redStatus;
    private String prizeName;	//游戏名称
    
    private CardView livebroadcaseBg;	//背景
    private GameRed mGameRed;	//红包雨
    private GameGif mGameGif;	//结果动画
    private GameShare mGameShare;	//分享
    private InsufficientDialog mInsufficientDialog;	//余额不足

    private GameTop mGameTop;	//游戏明星
    private GameGo mGameGo;	//游戏操作系统
    private ChatListView chatListView;	//聊天列表
    private ChatListAdapter chatListAdapter;
    private SimplePagerAdapter pagerAdapter;	//Tab
    private RelativeLayout relativeLayout, relative_start;	//排队与准备端按钮
    private LoadingDialog mLoading;	//等待按钮
    private ReadyStartDialog mReadyStart;	//准备开始
    /**
     * Set to 2 when the queue reply says this user is waiting and to 1 when only others are
     * waiting. getAbout reads it as a fallback when the queue fields alone do not pick a request.
     */
    private int mMakeCancel;	//预约取消，没有按钮不点击的情况
    private CommentPopupWindow mCommentPopupWindow;	//刷屏弹框键盘

    private TextView about_btn, timer_tv, consume, amt, place;	//排队，抓娃娃，没币余额（操作系统）；准备抓娃娃中时间（左上角不断刷新）；消耗币；用户币；有多少人在排队
    private Button start_btn;
    private HandlerUtils.HandlerHolder handlerHolder;

    private MediaPlayer mMediaPlayer;
    /**
     * Holds "0" or "1". It is toggled by switch_btn and passed to mGameGo, so the game controls
     * know which stream is showing.
     */
    private String camera = "0";	//当前摄像头，默认第一路
    private final static int RTMP = 0;
	private final static int RTMP_ACC = 5;
	/**
	 * Handler message code for the countdown tick. It must not be 0 or 1, because handlerMessage
	 * reads those codes as chat messages.
	 */
	private final static int M_TIMER = 5;	//定时器时间
	/**
	 * Handler message code for the five-second poll. It also has to stay clear of 0, 1 and
	 * M_TIMER.
	 */
	private final static int M_REFRESH = 6;	//定时器刷新列表
	/**
	 * getPlayerQueue queries the queue only when this is 0. getOnBackPressed asks for confirmation
	 * through GameBack when it is not 0.
	 */
	private int GameState = 0;	//0：排队，1：抓取
	/**
	 * Seconds left in a round. handlerMessage lowers it once per tick, and setTiemr and
	 * setCancel(int) overwrite it.
	 */
	private int TiemrDataLen = 30;	//30秒计时器
	/**
	 * Holds the first value of getDisplayHightAndWightPx. Every layout height below is derived
	 * from it.
	 */
	private int height;	//屏幕尺寸
	private RelativeLayout relativeo_peration;	//抓水果、预约条栏框
	private MyScrollView scroll_top;	//抓水果、预约条栏
	/**
	 * Starts as true and is cleared on the first matching play event, so the second stream is
	 * paused automatically only once.
	 */
	private boolean pausePlayer2 = true;
	
	/**
	 * Minimum gap in milliseconds between two accepted taps on the reserve/cancel bar.
	 */
	private int MIN_CLICK_DELAY_TIME = 1500;	//连续点击时间间隔
	private long lastClickTime = 0;
	
	private TabLayout tabLayout;	//tab
	private ViewPager viewPager;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_livebroadcase;
    }

    @Override
    protected int getActionBarType() {
        return 0;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void initView() {
        super.initView();
        pullupTo = (PullUpToLoadMore) findViewById(R.id.pullupTo);
        scroll_top = (MyScrollView) findViewById(R.id.scroll_top);
        relativeo_peration = (RelativeLayout) findViewById(R.id.relativeo_peration);
        mGameTop = (GameTop) findViewById(R.id.mGameTop);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        livebroadcaseBg = (CardView) findViewById(R.id.livebroadcaseBg);
        mViewVideoOne = (TXCloudVideoView) findViewById(R.id.video_view);
        mViewVideoTwo = (TXCloudVideoView) findViewById(R.id.video_viewtwo);
        mGameRed = (GameRed) findViewById(R.id.mGameRed);
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        timer_tv = (TextView) findViewById(R.id.timer_tv);
        mGameShare = (GameShare) findViewById(R.id.mGameShare);
        mGameGif = (GameGif) findViewById(R.id.mGameGif);
        relative_start = (RelativeLayout) findViewById(R.id.relative_start);
        start_btn = (Button) findViewById(R.id.start_btn);
        amt = (TextView) findViewById(R.id.amt);
        consume = (TextView) findViewById(R.id.consume);
        height = MyApplication.getInstance().getDisplayHightAndWightPx()[0];
        // Queue mode layout: the scroll area is height minus 30dp and the operation bar is 123dp.
        // getStart changes this to full height and 153dp, and getEnd restores these values.
        getTopHeight(height-MyApplication.getInstance().dp2px(30), MyApplication.getInstance().dp2px(123));	//Player窗口+tab框+排队栏框高度；底下排队栏高度
        RelativeLayout mPlayer = (RelativeLayout) findViewById(R.id.mPlayer);
		// The video area is height minus 221dp. For example, with a height of 1920 px and a
		// density of 3, that is 1920 − 663 = 1257 px.
		LinearLayout.LayoutParams live = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height-MyApplication.getInstance().dp2px(221));
		mPlayer.setLayoutParams(live);
        // Music starts only when the "music" preference is non-empty.
        setMediaPlayer(R.raw.beijing);	//背景音乐
        
        mGameGo = (GameGo) findViewById(R.id.mGameGo);
        mGameGo.setGameGo(this);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_about);
        relativeLayout.setOnClickListener(this);
        about_btn = (TextView) findViewById(R.id.about_btn);
        start_btn.setOnClickListener(this);
        findViewById(R.id.switch_btn).setOnClickListener(this);	//播放源切换
        findViewById(R.id.relative_back).setOnClickListener(this);
        findViewById(R.id.recharge_btn).setOnClickListener(this);
        place = (TextView) findViewById(R.id.place);	//排队

        roomId = getIntent().getStringExtra("roomId");	//房间号
        userId = SharedUtil.getString(this, "userId");	// 登录号
        prizeId = getIntent().getStringExtra("prizeId");	//游戏id
        redStatus = getIntent().getStringExtra("redStatus");	//红包状态
        prizeName = getIntent().getStringExtra("prizeName");	//游戏名称
        liveUrlPushOne = getIntent().getStringExtra("liveUrlPushOne").replace("http://", "rtmp://").replace(".flv?", "?");	//直播播放源一
        liveUrlPushTwo = getIntent().getStringExtra("liveUrlPushTwo").replace("http://", "rtmp://").replace(".flv?", "?");	//直播播放源二

        // The same handlerHolder is later handed to JoinChatRoom.setQuitChatRoom in onDestroy.
        LiveKit.addEventHandler(handlerHolder);
        
        
        //加载聊天列表
        chatListAdapter = new ChatListAdapter();
        chatListView.setAdapter(chatListAdapter);
        JoinChatRoom.setjoinChatRoom(this, roomId);
        findViewById(R.id.chat_btn).setOnClickListener(this);
        
        //Tab加载列表界面
        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager() , this, prizeId, roomId);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // run() executes later on the UI thread, after setupWithViewPager below has built the tabs
        // that the indicator styling needs.
        tabLayout.post(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mViewVideoOne);
        mLivePlayer.startPlay(liveUrlPushOne, PLAYER_TYPE);
        
        // Both streams start here so a camera switch only has to pause one and resume the other.
        // The second one is paused by onPlayEvent once it starts.
        mLivePlayer2 = new TXLivePlayer(this);
        mLivePlayer2.setPlayerView(mViewVideoTwo);
        mLivePlayer2.setPlayListener(this);
        mLivePlayer2.startPlay(liveUrlPushTwo, PLAYER_TYPE);
        System.out.println("=====================>>>"+mLivePlayer2.isPlaying());
        
        // Both requests answer through onSuccess under "room/gold" and "room/getQueue".
        getGoId();
        getPlayerQueue();
        
        mLoading = new LoadingDialog(this);
        // Any broadcast with this action skips the queue and starts a round through getJumpStart.
        // The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.pelralor.live");	//监听抓火球
        registerReceiver(broadcastReceiver, filter);
        
        // The caller passes gameStatus "2" to enter play directly. This extra must also be
        // present.
        if (getIntent().getStringExtra("gameStatus").equals("2"))
        	getJumpStart();
        //5秒数据刷新
        handlerHolder.sendEmptyMessage(M_REFRESH);
    }
    
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			getJumpStart();
		}
    };
    
    //直接跳过排队加载抓火球
	private void getJumpStart() {
		getStopService();
		pullupTo.scrollToTop();
		NetWorks.getStart(this, new HttpRoomIdUserIdBean(userId,roomId), "ranks/start", this);
	}
	
	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
			case 1:
				//聊天消息
				chatListAdapter.addMessage((MessageContent) msg.obj);
				chatListAdapter.notifyDataSetChanged();
				break;
			case M_TIMER:
				TiemrDataLen--;
				if (TiemrDataLen >= 1){
					handlerHolder.sendEmptyMessageDelayed(M_TIMER, 1000);
					timer_tv.setText(TiemrDataLen+"s");
				}else{
					mGameGo.getGrab();
					timer_tv.setVisibility(View.GONE);
					handlerHolder.removeMessages(M_TIMER);
				}
				break;
			case M_REFRESH:
				getPlayerQueue();	//更新频率
				handlerHolder.sendEmptyMessageDelayed(M_REFRESH, 5000);
				break;
		}
	}

    /**
     * 获取房间信息
     */
    private void getGoId() {
    	NetWorks.getGoId(this, new HttpRoomIdUserIdBean(userId,roomId), "room/gold", this);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        final Context wrapperContext = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(final String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrapperContext);
    }
    
    @Override
	public void onNetStatus(Bundle status) {
	}

	@Override
	public void onPlayEvent(int event, Bundle param) {
		if (event == 2004 && pausePlayer2){
			pausePlayer2 = false;
			System.out.println("=====================>>>"+mLivePlayer2.isPlaying());
			mLivePlayer2.pause();
			System.out.println("=====================>>>"+mLivePlayer2.isPlaying());
		}
	}

	@Override
    protected void onResume() {
        MyApplication.getInstance().setRoomId(roomId);
        if (null != mMediaPlayer)
        	mMediaPlayer.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
    	if (null != mMediaPlayer)
    		mMediaPlayer.pause();
    	super.onPause();
    }
    
    //加载后台音乐
  	private void setMediaPlayer(int resid){
  		getReleasePlayer();
  		if (!TextUtils.isEmpty(SharedUtil.getString(this, "music"))){
  			mMediaPlayer = MediaPlayer.create(this, resid);
  			mMediaPlayer.setLooping(true);
  			mMediaPlayer.start();
  		}
  	}
    
    //停止消息service
    private void getStopService(){
    	if (AppPublicUtil.isWorked("com.pelralor.app.mvp.service.MsgService", this)){
			Intent regIntent = new Intent(this, MsgService.class);
			stopService(regIntent);
		}
    }
    
    //抓水果、预约条栏布局大小
	public void getTopHeight(int DisplayHight, int operationHight){
		ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHight);
		scroll_top.setLayoutParams(linearParams);
		LinearLayout.LayoutParams operation = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, operationHight);
		relativeo_peration.setLayoutParams(operation);
	}

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_back:
            	getOnBackPressed();
                break;
            case R.id.chat_btn:
            	mCommentPopupWindow = new CommentPopupWindow(this);
            	mCommentPopupWindow.setInputPanelListener(this);
                break;
            case R.id.start_btn:	//开始
            	// The loading dialog is dismissed in onSuccess or onError for ranks/start.
            	mLoading.show();
				NetWorks.getStart(this, new HttpRoomIdUserIdBean(userId,roomId), "ranks/start", this);
                break;
            case R.id.relative_about:	//排队
            	getAbout();
            	break;
            case R.id.recharge_btn:	//充值
            	// Clears the room id while the recharge screen is open. Request code 4 makes
            	// onActivityResult reload the balance.
            	MyApplication.getInstance().setRoomId("0x001");
            	// Passes the gold number that AppPublicUtil.getGoldNum extracts from the balance
            	// text, such as "余额:12币".
            	startActivityForResult(RechagerActivity.class, 4, AppPublicUtil.getGoldNum(amt.getText().toString().trim()));
            	break;
            case R.id.switch_btn:
            	// Only one stream is visible and playing at a time. The other player is paused and
            	// its view is hidden.
            	if (camera.equals("1")){
            		camera = "0";
            		mLivePlayer2.pause();
            		mLivePlayer.resume();
            		mGameGo.setCamera(camera);
                	mViewVideoTwo.setVisibility(View.GONE);
                	mViewVideoOne.setVisibility(View.VISIBLE);
                }else if (camera.equals("0")){
                	camera = "1";
                	mLivePlayer.pause();
                	mLivePlayer2.resume();
                	mGameGo.setCamera(camera);
                	mViewVideoOne.setVisibility(View.GONE);
                	mViewVideoTwo.setVisibility(View.VISIBLE);
                }
            	break;
        }
    }
    
    private void getPlayTypeAcc(){
    	
    }
    
    /**
     * 游戏排队/抓取房间玩家展示
     * 开始抓取，游戏排队返回
     */
	private void getPlayerQueue() {
		NetWorks.getPlayershow(this, new HttpRoomIdBean(roomId), "room/playerShow", this);
		if (GameState == 0)
			NetWorks.getQueue(this, new HttpRoomIdUserIdBean(userId,roomId), "room/getQueue", this);
	}
    
    @SuppressWarnings("static-access")
	@Override
    public void onSuccess(String reqTag, Object result) {
    	super.onSuccess(reqTag, result);
    	switch (reqTag) {
    		case "room/gold":
    			goId = ((GoIdBean) result).getData();
    			amt.setText("余额:"+goId.getAmt()+"币");
    			consume.setText("本次:"+goId.getConsume()+"币");
    			mGameRed.setVisibility(View.VISIBLE);
    			mGameRed.SlideInRight(goId.getRedPacketValue());
				break;
			case "ranks/cancel":
				KeepBean.KeepData cancel = ((KeepBean) result).getData();
				ToastUtils.show(cancel.getReason());
				// On a successful cancel, the bar goes back to "reserve" and the queue message
				// service is stopped.
				if ("0".equals(cancel.getSign())){
					setReservation(cancel.getPlace());
					getStopService();
				}
				mLoading.dismiss();
				break;
			case "ranks/order":
				KeepBean.KeepData order = ((KeepBean) result).getData();
				ToastUtils.show(order.getReason());
				// Shows the insufficient-balance dialog only when the gold data says so.
				if ("1".equals(order.getSign())){	//余额不足，直接充值
					if (!goId.isGoid())
						getInsufficientDialog();
				}else if ("0".equals(order.getSign())){
					// After a successful reservation, MsgService is started with the room, prize
					// and red packet status.
					setCancel(order.getPlace());
					Intent regIntent = new Intent(this, MsgService.class);
					regIntent.putExtra("roomId", roomId);
					regIntent.putExtra("prizeId", prizeId);
					regIntent.putExtra("redStatus", redStatus);
					startService(regIntent);
				}
				mLoading.dismiss();
				break;
			case "ranks/start":
				KeepBean.KeepData start = ((KeepBean) result).getData();
				// A refused start still leads to setGoid. The "gold shortage" reason gets no
				// toast, because setGoid then shows the dialog instead.
				if ("1".equals(start.getSign())){
					if (!"gold shortage".equals(start.getReason()))
						ToastUtils.show(start.getReason());
					setGoid(start.getPlace());
				}else if ("0".equals(start.getSign())){
					setMediaPlayer(R.raw.zhuaquzhong);
					getStart();
				}
				mLoading.dismiss();
				break;
			case "room/getQueue":
				queue = ((QueueBean) result).getData();
				// Three cases. waitSign "1" means this user is waiting, so the cancel bar is
				// shown. waitSign "0" with waitNum "0" means nobody is waiting, so the start
				// button is shown. waitSign "0" with, for example, waitNum "3" means others are
				// waiting, so the reserve bar is shown with 3 ahead.
				if ("1".equals(queue.getWaitSign())){	//用户排队
					setViewVisibility(View.GONE,View.VISIBLE);
					mMakeCancel = 2;
					setCancel(queue.getWaitNum());
				}else if ("0".equals(queue.getWaitSign()) && "0".equals(queue.getWaitNum())){	//直接抓
					setViewVisibility(View.VISIBLE,View.GONE);
				}else if ("0".equals(queue.getWaitSign()) && !"0".equals(queue.getWaitNum())){	//有玩家在排队
					setViewVisibility(View.GONE,View.VISIBLE);
					mMakeCancel = 1;
					setReservation(queue.getWaitNum());
				}
				break;
			case "room/playerShow":
				mGameTop.initData(((PlayerShowBean) result).getData());
				break;
    	}
    }

	/**
	 * The first value applies to the start button and the second to the reserve/cancel bar.
	 */
	private void setViewVisibility(int visibility, int visibility2) {
		start_btn.setVisibility(visibility);
		relativeLayout.setVisibility(visibility2);
	}
	
	@Override
    public void onError(String reqTag, int errorCode, String msg) {
    	mLoading.dismiss();
    	super.onError(reqTag, errorCode, msg);
    }
	
	/**
	 * 抓火球请求账户回调
	 */
	private void setGoid(String mPlace) {
		if (!goId.isGoid()){
			getInsufficientDialog();
		}else {
			setCancel(mPlace);
			Intent regIntent = new Intent(this, MsgService.class);
			regIntent.putExtra("roomId", roomId);
			regIntent.putExtra("prizeId", prizeId);
			regIntent.putExtra("redStatus", redStatus);
			startService(regIntent);
		}
	}

	//余额不足
	private void getInsufficientDialog() {
		if (null == mInsufficientDialog) {
			mInsufficientDialog = new InsufficientDialog(this);
		}
		mInsufficientDialog.setUserId(userId);
		mInsufficientDialog.setGameGo(this);
		mInsufficientDialog.show();
	}

	//取消预约按钮信息
	private void setCancel(String mPlace) {
		about_btn.setText("取消预约");
		relativeLayout.setBackgroundResource(R.drawable.selector_button_about_yellow);
		place.setText("前面排队"+mPlace+"人");
	}

	//预约抓娃娃按钮信息
	private void setReservation(String mWaitNum) {
		about_btn.setText("预约抓娃娃");
		relativeLayout.setBackgroundResource(R.drawable.selector_button_about);
		place.setText("前面排队"+mWaitNum+"人");
	}
	
    @Override
	protected void onDestroy() {
    	getReleasePlayer();
    	getStopPlay();
		handlerHolder.removeMessages(0);
		handlerHolder.removeCallbacksAndMessages(null);
    	MyApplication.getInstance().setRoomId("0x001");
    	unregisterReceiver(broadcastReceiver);
    	JoinChatRoom.setQuitChatRoom(roomId, handlerHolder);
        System.gc();
        super.onDestroy();
	}
    
    private void getReleasePlayer(){
    	if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
    }
    
    /**
     * Stops only the players that report playing, then tears down both video views.
     */
    private void getStopPlay(){
    	if (mLivePlayer.isPlaying())
            mLivePlayer.stopPlay(true);
    	if (mLivePlayer2.isPlaying())
    		mLivePlayer2.stopPlay(true);
		mViewVideoOne.onDestroy();
		mViewVideoTwo.onDestroy();
    }
    
    //清空动画
    private void getGifShareCancel(){
    	mGameShare.getTimerCancel();
    	mGameShare.setVisibility(View.GONE);
    	mGameGif.getClearAnimation();
    	mGameGif.setVisibility(View.GONE);
    }
    
  //启动分享、结果动画
    public void getCatchFruit(){
    	mGameGo.setVisibility(View.GONE);
    	mGameShare.setVisibility(View.VISIBLE);
    	mGameShare.setGameGo(this);
    	mGameShare.setinitData(livebroadcaseBg, roomId, userId);
    	mGameGif.setVisibility(View.VISIBLE);
    	mGameGif.setGameGoInter(this);
    	mGameGif.getAnimationGif();
    	mGameGif.setinitData(prizeId, prizeName, redStatus);
    	GameState = 0;
    }
    
    /**
     * 抓水果游戏返回监听
     * result=go：取消排队，result=YES：成功，
     * result=NO：失败，分享跳转逻辑，result=timer：准备游戏超时。
     */
	@Override
	public void onGo(Object result) {
		if ("go".equals(result.toString())){
			setCancel(0);	//取消排队
		}else if (result.toString().equals("YES")){
			getCatchFruit();	//成功
			setMediaPlayer(R.raw.beijing);
		}else if (result.toString().equals("NO") || result.toString().equals("unable")){
			getEnd();	//非成功事件
			setMediaPlayer(R.raw.beijing);
		}else if (result.toString().equals("timer")){
			getStart();
		}else if (result.toString().equals("again")){
			getGifShareCancel();
			getStart();
		}else if (result.toString().equals("cancel")){
			getGifShareCancel();
			getEnd();
		}else if (result.toString().equals("recharge")){
			startActivityForResult(RechagerActivity.class, 4, AppPublicUtil.getGoldNum(amt.getText().toString().trim()));
		}
	}
	
	//预约抓娃娃、取消预约事件
  	private void getAbout() {
  		// 防止快速点击
  		long currentTime = Calendar.getInstance().getTimeInMillis();
  		// Until the first queue answer there is nothing to reserve or cancel.
  		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME && null != queue) {
  			lastClickTime = currentTime;
  			mLoading.show();
  			if ("1".equals(queue.getWaitSign()) || mMakeCancel == 2){    //取消预约
  				NetWorks.getCancel(this, new HttpRoomIdUserIdBean(userId,roomId), "ranks/cancel", this);
  			}else if ("0".equals(queue.getWaitSign()) && !"0".equals(queue.getWaitNum()) || mMakeCancel == 1){   //预约抓娃娃
  				NetWorks.getOrder(this, new HttpRoomIdUserIdBean(userId,roomId), "ranks/order", this);
  			}
  		}
  	}
  	
	//准备端面版
	private void getStart() {
		mGameRed.SlideOutRight();
		relative_start.setVisibility(View.GONE);
		PLAYER_TYPE = RTMP_ACC;
		getPlayTypeAcc();
		getTopHeight(height, MyApplication.getInstance().dp2px(153));
		mGameGo.setVisibility(View.VISIBLE);
		mGameGo.setUserIdRoomId(userId,roomId,redStatus);
		pullupTo.setTouchEvent(false);
		if (null == mReadyStart) {
            mReadyStart = new ReadyStartDialog(this);
        }
		mReadyStart.setCancelable(false);
		mReadyStart.setReadyStartInter(this);
    	mReadyStart.show();
    	GameState = 1;
    }

	//准备开始
    @Override
	public void onReadyStart() {
    	timer_tv.setVisibility(View.VISIBLE);
    	setTiemr(30);
	}
	
    //当前游戏结束回到房间
	private void getEnd() {
		pullupTo.setTouchEvent(true);
		mGameGo.setVisibility(View.GONE);
		PLAYER_TYPE = RTMP;
		getPlayTypeAcc();
		getTopHeight(height-MyApplication.getInstance().dp2px(30), MyApplication.getInstance().dp2px(123));
		relative_start.setVisibility(View.VISIBLE);
		GameState = 0;
		getGoId();
	}
	
	/**
	 * 启动 30 秒定时器
	 * 
	 * @param mTiemrDataLen
	 */
	private void setTiemr(int mTiemrDataLen) {
		this.TiemrDataLen = mTiemrDataLen;
		handlerHolder.obtainMessage();
		handlerHolder.sendEmptyMessage(M_TIMER);
	}
	
	private void setCancel(int mTiemrDataLen) {
		this.TiemrDataLen = mTiemrDataLen;
		handlerHolder.removeMessages(0);
		timer_tv.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == 4){
			getGoId();
		}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getOnBackPressed();
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * During a round, a GameBack prompt is shown. Otherwise the room is left on the server, home
	 * is opened and this screen closes.
	 */
	public void getOnBackPressed(){
		if (GameState != 0){
			new GameBack(this, roomId, userId);
		}else {
			NetWorks.getQuit(this, new HttpRoomIdUserIdBean(userId, roomId), "room/quit", this);
			startActivity(HomeActivity.class);
			finish();
		}
	}

	@Override
	public void run() {
		new TabLayoutIndicator();
		TabLayoutIndicator.setIndicator(tabLayout, 20, 20);
	}

	@Override
	public void onSendClick(String value) {
		LiveKit.sendMessage(TextMessage.obtain(value));	//聊天
	}
}
