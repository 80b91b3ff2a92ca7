package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.UserAward;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.List;

/**
 * 玩偶记录 娃娃item
 */
public class ToyListAdapter extends CommonAdapter<UserAward> {
    public ToyListAdapter(Context context, int layoutId, List<UserAward> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserAward t, int position) {
        holder.setText(R.id.text_toy_name, t.getPrizeName());
        ImageView mImage =holder.getView(R.id.simple_frawee_mine);
        /**
         *  娃娃图标
         */
        GlideImageUtils.with(mContext, AppPublicUtil.getPrizeDetails(t.getPrize_id()), mImage, false,R.drawable.img_doll_default_1);
        // A list of 3 or 4 items hides dividers from position 2 on. A list of 5 or 6 hides them
        // from position 3 on, e.g. positions 3, 4 and 5 of 6. With 2 or fewer items, or more than
        // 6, no divider is hidden. A reused row shows its divider again first.
        holder.setVisible(R.id.view_line, true);
        if (getDatas().size() > 2 && getDatas().size() <= 4) {
            if (position > 1) {
                holder.setVisible(R.id.view_line, false);
            }

        } else if (getDatas().size() > 2 && getDatas().size() <= 6) {
            if (position > 2) {
                holder.setVisible(R.id.view_line, false);
            }
        }
    }
}
