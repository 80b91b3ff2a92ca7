/*
 * Binds one won prize per row: the name, the number, a thumbnail looked up by prize id, the
 * formatted win date, a storage or shipping status label, and a divider under every row except the
 * last. Each generic item is cast to PrizeBean.Prize, so the list must hold only those objects.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.PrizeBean;
import com.pelralor.app.mvp.utils.AppPublicUtil;
import com.pelralor.app.mvp.utils.DateUtil;
import com.pelralor.app.mvp.utils.GlideImageUtils;

import java.util.List;

public class MoreToyListAdapter<T> extends CommonAdapter<T> {
    public MoreToyListAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        PrizeBean.Prize prize = (PrizeBean.Prize) t;
        holder.setText(R.id.text_toy_name, prize.getPrizeName());
        holder.setText(R.id.text_toy_num, "编号： " + prize.getPrizeNumber());
        ImageView mImage =holder.getView(R.id.simple_frawee_mine);
        /**
         *  娃娃图标
         */
        GlideImageUtils.with(mContext, AppPublicUtil.getPrizeThumbnail(prize.getPrizeId()), mImage, false,R.drawable.img_doll_default_square);

        // The date text is empty when the prize has no time.
        String date = prize.getPrizeTime();
        if (date != null) {
            holder.setText(R.id.text_toy_date, DateUtil.getSysTime(date));
        } else {
            holder.setText(R.id.text_toy_date, "");
        }
        String statue = prize.getPrizeStatus();
        // Statuses "1" to "5" map to stored, awaiting mailing, being mailed, signed for and
        // exchanged. An empty, null or other status sets nothing, so text_toy_statue keeps its
        // previous text.
        if (!TextUtils.isEmpty(statue) && statue.equals("1")) {
            holder.setText(R.id.text_toy_statue, "状态：寄存中");
        }
        if (!TextUtils.isEmpty(statue) && statue.equals("2")) {
            holder.setText(R.id.text_toy_statue, "状态：待邮寄");
        }
        if (!TextUtils.isEmpty(statue) && statue.equals("3")) {
            holder.setText(R.id.text_toy_statue, "状态：邮寄中");
        }
        if (!TextUtils.isEmpty(statue) && statue.equals("4")) {
            holder.setText(R.id.text_toy_statue, "状态：已签收");
        }
        if (!TextUtils.isEmpty(statue) && statue.equals("5")) {
            holder.setText(R.id.text_toy_statue, "状态：已兑换");
        }

        // The comparison result is passed as the visibility, which restores the divider on reused
        // rows. For example, with 4 prizes only position 3 hides it.
        holder.setVisible(R.id.view_more_toy, (getDatas().size() - 1) != position);


    }
}
