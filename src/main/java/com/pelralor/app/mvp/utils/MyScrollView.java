package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a ScrollListener.
 */
public class MyScrollView extends ScrollView {

    private ScrollListener mScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll view without a listener (the room's top part) only scrolls.
        if (mScrollListener == null) {
            return;
        }
        mScrollListener.onScroll(t);
        if (t == 0) {
            mScrollListener.onScrollToTop();
        }
        // At the bottom when the visible part reaches the end of the content.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mScrollListener.onScrollToBottom();
        } else {
            mScrollListener.notBottom();
        }
    }

    public interface ScrollListener {
        /** 滑动到底部 */
        void onScrollToBottom();

        /** 滑动到顶部 */
        void onScrollToTop();

        /** 滑动中，scrollY 为当前的纵向位置 */
        void onScroll(int scrollY);

        /** 不在底部 */
        void notBottom();
    }
}
