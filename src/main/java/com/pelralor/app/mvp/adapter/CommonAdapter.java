/*
 * Adapts MultiItemTypeAdapter to lists with one row layout. The constructor registers a single
 * delegate that inflates layoutId and passes each bind on to the subclass's convert.
 */
package com.pelralor.app.mvp.adapter;

import android.content.Context;

import com.pelralor.app.mvp.base.ItemViewDelegate;
import com.pelralor.app.mvp.base.ViewHolder;

import java.util.List;

/**
 * Single-layout list: every row uses layoutId and is filled by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item means getItemViewType always returns 0, the index of this
                // only delegate.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
