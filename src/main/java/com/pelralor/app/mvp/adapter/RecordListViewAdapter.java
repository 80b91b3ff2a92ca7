/*
 * Binds one recent catch record per cell: the user's name, the prize time shown as received
 * without formatting, and an avatar loaded from the user id through GlideImageUtils.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.BaseAdapterHelper;
import com.pelralor.app.mvp.base.QuickGridViewAdapter;
import com.pelralor.app.mvp.bean.DollRecordDataBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.List;

public class RecordListViewAdapter extends QuickGridViewAdapter<DollRecordDataBean> {

    public RecordListViewAdapter(Context context, int layoutResId, List<DollRecordDataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DollRecordDataBean item) {
        helper.setText(R.id.userName, item.getUserName());
        helper.setText(R.id.prizeTime, item.getPrizeTime());
        /**
         * 用户头像
         */
        ImageView userImg = helper.getView(R.id.user_img);
        // QuickGridViewAdapter exposes the context as context, not as mContext like the
        // CommonAdapter subclasses.
        GlideImageUtils.with(context, AppPublicUtil.getUserUrl(item.getUserId()), userImg, true);
    }
}
