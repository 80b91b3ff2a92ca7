/*
 * Binds one transaction record per row: the amount, a weekday and a full date-time taken from the
 * bill time, the explanation, an icon chosen by bill kind, and a colored status label. Each
 * generic item is cast to BillBean.Bill inside convert, so the list given to the constructor must
 * hold only those objects, or binding throws ClassCastException.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.BillBean;
import com.pelralor.app.mvp.utils.DateUtil;

import java.util.List;

/**
 * 交易记录
 */
public class BillRecordAdapter<T> extends CommonAdapter<T> {

    public BillRecordAdapter(Context context, int layoutId, List<T> datas){
        super(context,layoutId,datas);
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        BillBean.Bill bill = (BillBean.Bill) t;
        holder.setText(R.id.text_price, bill.getBillAmt());
        holder.setText(R.id.text_date, DateUtil.getWeek(bill.getBillTime()));
        holder.setText(R.id.text_explain,bill.getBillExplain());
        String billkind=bill.getBillKind();
        // equals is called on the kind itself, so a null kind throws NullPointerException. Kinds
        // outside "0" to "6" set no background, so the image keeps whatever the row already had.
        if(billkind.equals("0")){
            // 支付宝
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_alipay);
        }else if(billkind.equals("1")){
            //微信
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_wechat);
        }else if(billkind.equals("2")){
            // 金币兑换
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_exchange);
        }else if(billkind.equals("3")){
            // 优惠劵
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_coupon);
        }else if(billkind.equals("4")){
            // 获奖
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_award);
        }else if(billkind.equals("5")){
            // 邀请码
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_invitecode);
        }else if(billkind.equals("6")){
            // 新秀红包
            holder.setBackgroundRes(R.id.image, R.drawable.icon_pay_redenvelope);
        }

        String time = bill.getBillTime();

        // With a null time, text_time keeps its previous text. Otherwise surrounding spaces are
        // trimmed before DateUtil.getDateTime formats it, while the weekday above is computed from
        // the untrimmed value.
        if (time != null) {
            time = time.trim();
            holder.setText(R.id.text_time,DateUtil.getDateTime(time));
        }
        String statue = bill.getBillStatus();
        // The constant goes first, so a null status falls to the else branch and shows 未支付. Only
        // "1" uses text_00c_color; both other cases use text_ff2_color.
        if ("1".equals(statue)) {
            holder.setText(R.id.text_statue, "支付成功");
            holder.setTextColor(R.id.text_statue, ContextCompat.getColor(mContext, R.color.text_00c_color));
        } else if ("2".equals(statue)) {
            holder.setText(R.id.text_statue, "支付失败");
            holder.setTextColor(R.id.text_statue, ContextCompat.getColor(mContext, R.color.text_ff2_color));
        } else {
            holder.setText(R.id.text_statue, "未支付");
            holder.setTextColor(R.id.text_statue, ContextCompat.getColor(mContext, R.color.text_ff2_color));
        }
        // Only the last row hides its view_line divider, at position size minus 1. For example,
        // with 5 bills that is position 4.
        if(position==(getDatas().size()-1)){
            holder.getView(R.id.view_line).setVisibility(View.GONE);
        }

    }
}
