/*
 * Maps an item and its position to a view type and that type's layout id.
 */
package com.pelralor.app.mvp.base;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType, T data);

    int getViewTypeCount();

    int getItemViewType(int position, T item);
}
