/*
 * Shows each online audience member as an avatar loaded from the member's id, and opens
 * UserDollActivity for the tapped member. The adapter registers itself as its own item click
 * listener in the constructor, so clicks are handled without any setup by the caller.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.activitys.UserDollActivity;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.PlayerShowBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.List;

/**
 * desc : 在线玩家
 */
public class LiveUserAdapter extends CommonAdapter<PlayerShowBean.PlayerShowDataBean.AudienceListBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public LiveUserAdapter(Context context, int layoutId, List<PlayerShowBean.PlayerShowDataBean.AudienceListBean> datas) {
        super(context, layoutId, datas);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, PlayerShowBean.PlayerShowDataBean.AudienceListBean audienceListBean, int position) {
        ImageView img = holder.getView(R.id.circle_head_live);
        GlideImageUtils.with(mContext, AppPublicUtil.getUserUrl(audienceListBean.getId()), img, true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent mIntent = new Intent(mContext, UserDollActivity.class);
        // The tapped member's id is passed under the extra key "data_0". position indexes mDatas
        // directly, so it must match the list that was bound.
        mIntent.putExtra("data_0", mDatas.get(position).getId());
        mContext.startActivity(mIntent);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
