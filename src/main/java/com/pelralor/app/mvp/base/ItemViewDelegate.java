/*
 * Supplies one row's layout id, decides whether an item matches it, and binds it.
 */
package com.pelralor.app.mvp.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
