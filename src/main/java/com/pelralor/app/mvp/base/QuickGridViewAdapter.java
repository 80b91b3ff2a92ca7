/*
 * Backs a GridView or ListView with a list and one row layout. getView fetches or creates a
 * BaseAdapterHelper for the row and hands it with the item to the subclass's convert.
 * notifyDataSetChanged(List) swaps the list and redraws.
 */
package com.pelralor.app.mvp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * GridView/ListView adapter with one row layout; convert fills a row. A null list shows no rows.
 */
public abstract class QuickGridViewAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutResId;
    private List<T> data;

    public QuickGridViewAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // getView calls this only for positions below getCount, so it never reaches a null list
        // that way.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its helper in the view's tag; only a null convertView inflates
        // layoutResId.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position));
        return helper.convertView;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * Replaces the rows with data and redraws the grid.
     */
    public void notifyDataSetChanged(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
