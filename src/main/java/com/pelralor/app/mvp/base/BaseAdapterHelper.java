package com.pelralor.app.mvp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a QuickGridViewAdapter. It is kept as the tag of the row view, so a recycled row
 * brings its helper along; the child views are looked up and cached by a ViewHolder.
 */
public class BaseAdapterHelper {

    private final ViewHolder holder;
    final View convertView;

    private BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        holder = new ViewHolder(convertView);
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    public <T extends View> T getView(int viewId) {
        return holder.getView(viewId);
    }

    public void setText(int viewId, String value) {
        holder.setText(viewId, value);
    }

    /**
     * false hides the view with GONE.
     */
    public void setVisible(int viewId, boolean visible) {
        holder.setVisible(viewId, visible);
    }

    public void setImageBackground(int viewId, int resId) {
        holder.setBackgroundRes(viewId, resId);
    }
}
