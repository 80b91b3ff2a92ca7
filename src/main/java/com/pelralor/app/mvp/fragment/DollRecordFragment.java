/*
 * Lists a room's prize records fetched from the room/prizeList endpoint and opens a user's doll
 * page when a row is tapped. initView starts the request with the roomId argument and passes the
 * fragment as the callback. onSuccess then fills both the adapter and the data list that row
 * clicks read. Scrolling also keeps the shared PublicStaticClass.IsTop flag in step with whether
 * the scroll view is at its top.
 */
package com.pelralor.app.mvp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelralor.app.R;
import com.pelralor.app.application.MyApplication;
import com.pelralor.app.mvp.activitys.UserDollActivity;
import com.pelralor.app.mvp.adapter.RecordListViewAdapter;
import com.pelralor.app.mvp.base.BaseFragment;
import com.pelralor.app.mvp.bean.DollRecordBean;
import com.pelralor.app.mvp.bean.DollRecordDataBean;
import com.pelralor.app.mvp.bean.HttpRoomIdBean;
import com.pelralor.app.mvp.utils.MyScrollView;
import com.pelralor.app.mvp.utils.PublicStaticClass;
import com.pelralor.app.mvp.view.ListViewExpanded;
import com.pelralor.app.retrofit.network.NetWorks;

import java.util.List;

/**
 * 娃娃记录
 */

public class DollRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyScrollView
        .ScrollListener {

    //娃娃机记录ListView布局
    private ListViewExpanded record_list;
    //娃娃机记录列表适配器
    private RecordListViewAdapter recordlistadapter;
    /**
     * Set in onSuccess together with the adapter, so a row position indexes the same list that is
     * shown on screen.
     */
    private List<DollRecordDataBean> data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dollrecord;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        MyScrollView twoScrollView = (MyScrollView) view.findViewById(R.id.twoScrollview);
        twoScrollView.setScrollListener(this);

        record_list = (ListViewExpanded) view.findViewById(R.id.record_list);
        record_list.setOnItemClickListener(this);
        // The fragment's arguments must carry a roomId string.
        NetWorks.getPrizeList(getActivity(), new HttpRoomIdBean(getArguments().getString("roomId")), "room/prizeList",
                this);
    }

    @Override
    public void onSuccess(String reqTag, Object result) {
        // The request tag is not checked; the result is assumed to be a DollRecordBean.
        DollRecordBean doll = (DollRecordBean) result;
        data = doll.getData();
        recordlistadapter = new RecordListViewAdapter(getActivity(), R.layout.item_record_list, data);
        record_list.setAdapter(recordlistadapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the fixed room id "0x001" in the application before opening UserDollActivity.
        MyApplication.getInstance().setRoomId("0x001");
        Intent mIntent = new Intent(getActivity(), UserDollActivity.class);
        mIntent.putExtra("data_0", data.get(position).getUserId());
        startActivity(mIntent);
    }


    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScroll(int scrollY) {
        // Only an offset of exactly 0 counts as the top; any other offset clears the flag.
        if (scrollY == 0) {
            PublicStaticClass.IsTop = true;
        } else {
            PublicStaticClass.IsTop = false;
        }
    }

    @Override
    public void notBottom() {

    }
}
