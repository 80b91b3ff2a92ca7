/*
 * Renders a prize's detail rows as name and value pairs, and the status row turns its key into a
 * green label. For status "2" and "5" rows it also notifies the ICallBack, so setICallBack must be
 * called before such a row binds, or the call on the null field throws NullPointerException. The
 * divider is hidden only under the last row.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.pelralor.app.R;
import com.pelralor.app.mvp.base.ViewHolder;
import com.pelralor.app.mvp.bean.Toy;
import com.pelralor.app.mvp.inter.ICallBack;

import java.util.List;

public class ToyDetailsAdapter<T> extends CommonAdapter<T> {
    /**
     * Set through setICallBack, and null until then.
     */
    private ICallBack iCallBack;

    public void setICallBack(ICallBack iCallBack) {
        this.iCallBack = iCallBack;
    }

    public ToyDetailsAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        Toy toy = (Toy) t;

        holder.setText(R.id.text_toydetails_name, toy.getName());


        holder.setVisible(R.id.line_toydetals, getDatas().size() - 1 != position);
        String name = toy.getName();
        // For the 状态 row, the key holds a status code from "1" to "5", which maps to stored,
        // awaiting mailing, being mailed, signed for or exchanged.
        String statue = toy.getKey();
        // Only these five names copy the key into the value column. Other names leave that view
        // unchanged.
        if ("数量".equals(name)) {
            holder.setText(R.id.text_toydetals_value, toy.getKey());
        }
        if ("编号".equals(name)) {
            holder.setText(R.id.text_toydetals_value, toy.getKey());
        }
        if ("可兑换金币数".equals(name)) {
            holder.setText(R.id.text_toydetals_value, toy.getKey());
        }
        if ("快递单号".equals(name)) {
            holder.setText(R.id.text_toydetals_value, toy.getKey());
        }

        if ("快递公司".equals(name)) {
            holder.setText(R.id.text_toydetals_value, toy.getKey());
        }
        if ("状态".equals(name) && "1".equals(statue)) {

            holder.setText(R.id.text_toydetals_value, "寄存中");
            holder.setTextColor(R.id.text_toydetals_value, ContextCompat.getColor(mContext, R.color.green));
        }
        if ("状态".equals(name) && "2".equals(statue)) {
            holder.setText(R.id.text_toydetals_value, "待邮寄");
            holder.setTextColor(R.id.text_toydetals_value, ContextCompat.getColor(mContext, R.color.green));
            // Reports this row's position with "post". This runs on every bind of the row, so the
            // callback fires again whenever the row is rebound.
            iCallBack.getValue(position, "post");
        }
        if ("状态".equals(name) && "3".equals(statue)) {
            holder.setText(R.id.text_toydetals_value, "邮寄中");
            holder.setTextColor(R.id.text_toydetals_value, ContextCompat.getColor(mContext, R.color.green));
        }

        if ("状态".equals(name) && "4".equals(statue)) {
            holder.setText(R.id.text_toydetals_value, "已签收");
            holder.setTextColor(R.id.text_toydetals_value, ContextCompat.getColor(mContext, R.color.green));
        }

        if ("状态".equals(name) && "5".equals(statue)) {
            holder.setText(R.id.text_toydetals_value, "已兑换");
            holder.setTextColor(R.id.text_toydetals_value, ContextCompat.getColor(mContext, R.color.green));
            // Unlike the "2" case, this reports index 0 with "5", whatever the row's position.
            iCallBack.getValue(0, "5");
        }


    }

}
