/*
 * Fills the game screen's top bar from a PlayerShowDataBean. The left part shows the current
 * player's level, name and avatar; the right part shows the audience count and a horizontal row of
 * audience avatars. Each initData call decides which parts are visible and sizes the row for at
 * most three avatars. Tapping the avatar opens UserDollActivity for the last player id that
 * initData stored.
 */
package com.pelralor.app.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.activitys.UserDollActivity;
import com.pelralor.app.mvp.adapter.LiveUserAdapter;
import com.pelralor.app.mvp.bean.PlayerShowBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GameTop extends LinearLayout implements View.OnClickListener {

    private CircleImageView userImg;
    private TextView audienceNum;
    private RelativeLayout mGameLeftTopBg;
    private LinearLayout mGameRightTopBg;
    private TextView palyerLevel;
    private TextView playerName;
    /**
     * Set only when a player is shown. A call without a player keeps the previous id, and a later
     * avatar tap still uses it.
     */
    private String userId;
    private RecyclerView recycler_live;
    private LiveUserAdapter liveUser;
    /**
     * Starts empty for the adapter. initData replaces it with the bean's list and hands that list
     * to the adapter.
     */
    private List<PlayerShowBean.PlayerShowDataBean.AudienceListBean> mUserList;

    public GameTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUserList = new ArrayList<>();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_game_top, this);
        mGameLeftTopBg = (RelativeLayout) findViewById(R.id.mGameLeftTopBg);
        userImg = (CircleImageView) findViewById(R.id.user_img);
        userImg.setOnClickListener(this);
        palyerLevel = (TextView) findViewById(R.id.palyerLevel);
        playerName = (TextView) findViewById(R.id.playerName);
        audienceNum = (TextView) findViewById(R.id.audienceNum);
        mGameRightTopBg = (LinearLayout) findViewById(R.id.mGameRightTopBg);
        recycler_live = (RecyclerView) findViewById(R.id.recycler_live);
        // Horizontal and not reversed, so avatars run left to right.
        recycler_live.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        liveUser = new LiveUserAdapter(getContext(), R.layout.item_head_live, mUserList);
        recycler_live.setAdapter(liveUser);
    }

    public void initData(PlayerShowBean.PlayerShowDataBean playerShow) {
        // The most avatars the row's width is sized for.
        int audiencesize = 3;
        // Both name and id must be non-empty for the player part to show. Otherwise it is hidden,
        // and its views keep their old content.
        if (!TextUtils.isEmpty(playerShow.getPlayerName()) && !TextUtils.isEmpty(playerShow.getPlayerId())) {
        mGameLeftTopBg.setVisibility(View.VISIBLE);
        // Level "0" gets a fixed label in one color; any other level shows its value with a
        // suffix, in another color.
        if ("0".equals(playerShow.getPalyerLevel())) {
            palyerLevel.setTextColor(0xFF4FC84F);
            palyerLevel.setText("新手");
        }else {
            palyerLevel.setTextColor(0xFFFF5757);
            palyerLevel.setText(playerShow.getPalyerLevel()+"次");
        }
        userId = playerShow.getPlayerId();
        playerName.setText(playerShow.getPlayerName());
        GlideImageUtils.with(getContext(),AppPublicUtil.getUserUrl(playerShow.getPlayerId()),userImg,true);
        }else {
            mGameLeftTopBg.setVisibility(View.GONE);
        }
        mUserList = playerShow.getAudienceList();
        // An empty list hides the whole audience part, including the count.
        if (mUserList.size() != 0) {
           mGameRightTopBg.setVisibility(View.VISIBLE);
            audienceNum.setText(playerShow.getAudienceNum()+"人");
            if (mUserList.size()<3) {
                audiencesize = mUserList.size();
            }
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recycler_live.getLayoutParams();
            // 35 dp per avatar: 2 viewers give 70 dp, while 5 viewers are capped at 3 and give 105
            // dp.
            linearParams.width = MyApplication.getInstance().dp2px(audiencesize*35);
            recycler_live.setLayoutParams(linearParams);
            liveUser.notifyDataSetChanged(mUserList);
        }else {
            mGameRightTopBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_img:
                Intent mIntent = new Intent(getContext(), UserDollActivity.class);
                // Passes the stored player id under the key "data_0". It is null if no player has
                // been shown yet.
                mIntent.putExtra("data_0",userId);
                getContext().startActivity(mIntent);
                break;
        }
    }
}
