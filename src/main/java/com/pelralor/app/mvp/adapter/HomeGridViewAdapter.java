/*
 * Fills one grid cell per home toy: a red-envelope badge, an idle or playing status icon and
 * label, the prize name, the cost, a queue count, and the doll image loaded by toy id through
 * GlideImageUtils with a default drawable. Each visibility is set both ways, so a recycled cell
 * shows the right state for its new item.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.BaseAdapterHelper;
import com.pelralor.app.mvp.base.QuickGridViewAdapter;
import com.pelralor.app.mvp.bean.HomeToyBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.List;

public class HomeGridViewAdapter extends QuickGridViewAdapter<HomeToyBean.HomeToy> {

    public HomeGridViewAdapter(Context context, int layoutResId, List<HomeToyBean.HomeToy> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HomeToyBean.HomeToy item) {
        // equals is called on the status values, so a null red-packet or machine status throws
        // NullPointerException. Any value other than "1" counts as off, or as playing.
        if (item.getRedPacketStatus().equals("1")) {
            helper.setVisible(R.id.home_redenvelope, true);
        } else {
            helper.setVisible(R.id.home_redenvelope, false);
        }
        if (item.getMachineStatus().equals("1")) {
            helper.setImageBackground(R.id.status_playing, R.mipmap.icon_home_status_idle);
            helper.setText(R.id.status_txt,"空闲中");
        } else {
            helper.setImageBackground(R.id.status_playing, R.mipmap.icon_home_status_playing);
            helper.setText(R.id.status_txt,"游戏中");
        }
        helper.setText(R.id.prizename, item.getPrizeName());
        helper.setText(R.id.consume, item.getConsume());
        String  total=item.getTotal();
        // A total of "0" hides the queue card. Any other value shows it as 排队 followed by the
        // count, so "3" gives 排队3, and a null total gives 排队null.
        if ("0".equals(total)) {
            helper.setVisible(R.id.cardview_total,false);
        } else {
            helper.setVisible(R.id.cardview_total,true);
            helper.setText(R.id.total, "排队"+item.getTotal() );
        }
        ImageView img =helper.getView(R.id.adoll_img);
        /**
         *  娃娃图标
         */
        GlideImageUtils.with(context, AppPublicUtil.getPrizeDetailsImg(item
                .getId()), img, false,R.drawable.img_home_doll_default);

    }

}
