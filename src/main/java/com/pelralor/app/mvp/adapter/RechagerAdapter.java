/*
 * Shows recharge cards with the gold amount, bonus gold and price, and highlights the selected
 * card with an orange rounded background. setSelectedItem records the choice in a position-keyed
 * boolean map that convert reads, so a new selection shows only once rows are rebound. With
 * isSingle true, each selection clears the previous position, so one card stays marked.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.PayCardBean;

import java.util.List;

/**
 * 充值适配器 用户点击item 显示不同状态
 */

public class RechagerAdapter <T> extends CommonAdapter<T> {

    private boolean isSingle = true;
    /**
     * Positions that are absent read as false, so rows that were never selected get the white
     * background.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * lastSelected starts at 0, so the first selection clears position 0. A value of -1 would
     * skip the clearing.
     */
    private int lastSelected = 0;

    public RechagerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void convert(ViewHolder holder, T t, int position) {
        PayCardBean payCardBean = (PayCardBean) t;
        holder.setText(R.id.text_gold, payCardBean.getGold() + " 金币");
        if (payCardBean.getGive()==0) {
            holder.setVisible(R.id.text_give,false);
        } else {
            holder.setText(R.id.text_give, "多送 " + payCardBean.getGive() + " 金币");
        }
        // The price is the money value followed by a fixed ".00", so 30 shows as ￥30.00.
        holder.setText(R.id.money, "￥" + payCardBean.getMoney() + ".00");

        RelativeLayout  relativeLayout= holder.getView(R.id.relative_rechager_item);
        if (selected.get(position)) {
               relativeLayout.setBackground(ContextCompat.getDrawable(mContext,
            R.drawable.shape_redius_oranger));
        } else {
            relativeLayout.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.shape_redius_white));
        }

    }

    public void setSelectedItem(int position) {
        // For example, selecting 2 and then 5 leaves 2 false and 5 true. Selecting the same
        // position twice just sets it true again.
        if (isSingle && lastSelected != -1) {
            selected.put(lastSelected, false);//去掉上次点击的状态
        }
        selected.put(position, true);
        lastSelected = position;
    }
}
