/*
 * Shows another user's profile header and their list of won prizes, for the user id passed in the
 * "data_0" extra. initView binds the views, loads the avatar and sends the "room/userInfo"
 * request. onSuccess hides the empty layout, fills the header through loadData and builds a fresh
 * list adapter. Tapping the avatar opens its current bitmap in MyImageDialog, and the
 * EmptyLayout's retry sends the same request again.
 */
package com.pelralor.app.mvp.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.adapter.UserDollListAdapter;
import com.pelralor.app.mvp.base.ActionBarActivity;
import com.pelralor.app.mvp.bean.UserId;
import com.pelralor.app.mvp.bean.UserPrizeBean;
import com.pelralor.app.mvp.bean.UserPrizeDataBean;
import com.pelralor.app.mvp.bean.UserPrizeList;
import com.pelralor.app.mvp.dialog.MyImageDialog;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;
import com.pelralor.app.mvp.view.CircleImageView;
import com.pelralor.app.mvp.view.EmptyLayout;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.ArrayList;
import java.util.List;

public class UserDollActivity extends ActionBarActivity implements EmptyLayout.EmptyLoadInter {
    private RecyclerView recyclerMoreToy;
    private UserDollListAdapter userDollListAdapter;
    private List<UserPrizeList> toyBeanList = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    private TextView textToyName, textToyNum, textVip, textTitle, textToyNumber;
    /**
     * canScrollVertically returns false, so the RecyclerView does not scroll vertically by itself;
     * nested scrolling is switched on when the layout manager is set.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    private CircleImageView simple_frawee_mine;
    private UserPrizeDataBean prizeBean;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toy_list;
    }

    @Override
    protected void initView() {
        super.initView();
        textTitle = (TextView) findViewById(R.id.title);
        recyclerMoreToy = (RecyclerView) findViewById(R.id.recycler_toy_list);
        textToyName = (TextView) findViewById(R.id.text_toy_name);
        textToyNum = (TextView) findViewById(R.id.text_toy_num);
        textToyNumber = (TextView) findViewById(R.id.text_toy_number);
        textVip = (TextView) findViewById(R.id.text_toy_vip);
        textTitle.setText(R.string.mytoy_string);
        simple_frawee_mine = (CircleImageView) findViewById(R.id.simple_frawee_mine);
        // The same id builds the avatar URL and the request body.
        userId = getIntent().getStringExtra("data_0");
        GlideImageUtils.with(this, AppPublicUtil.getUserUrl(userId), simple_frawee_mine, true);
        recyclerMoreToy.setNestedScrollingEnabled(true);
        recyclerMoreToy.setLayoutManager(linearLayoutManager);
        findViewById(R.id.relative_back).setOnClickListener(this);
        findViewById(R.id.simple_frawee_mine).setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_view);
        mEmptyLayout.setEmptyLoadInter(this);
        getFirst();
    }

    private void getFirst() {
        // The result arrives in onSuccess; the tag is not checked there because this screen sends
        // only this request.
        NetWorks.getUserPrizeList(this, new UserId(userId), "room/userInfo", this);
    }

    @Override
    public void onEmptyLoad() {
        getFirst();
    }

    /**
     * Needs prizeBean to be set, and it is called only from onSuccess right after the assignment.
     */
    public void loadData() {
        textToyName.setText(prizeBean.getUserName());
        textVip.setText("Lv." + prizeBean.getUserLevel());
        textToyNum.setText(prizeBean.getPrizeNum());
        textToyNumber.setText("ID:" + prizeBean.getUserId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.simple_frawee_mine:
                // The drawing cache is turned on first so getDrawingCache can return a bitmap of
                // the avatar as it is drawn.
                simple_frawee_mine.setDrawingCacheEnabled(true);
                MyImageDialog myImageDialog = new MyImageDialog(this, simple_frawee_mine.getDrawingCache());
                myImageDialog.show();
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        // Hides the empty or error view once data arrives, including after a retry.
        mEmptyLayout.setVisibility(View.GONE);
        prizeBean = ((UserPrizeBean) result).getData();
        toyBeanList = prizeBean.getPrizeList();
        loadData();
        // A new adapter is built on each response instead of updating the old one, so a retry
        // replaces the list completely.
        userDollListAdapter = new UserDollListAdapter(this, R.layout.item_user_list, toyBeanList);
        recyclerMoreToy.setAdapter(userDollListAdapter);
    }
}
