package com.pelralor.app.mvp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The room's two-part page. The first child (live view, operation and queue bar) is shown first and
 * the second child (the doll tabs) lies below it. Pulling up when the first child cannot scroll
 * further shows the second; pulling down while the second's list is at its top
 * (PublicStaticClass.IsTop) shows the first again. The children are stacked with plain
 * ViewGroup.LayoutParams, which is also what LiveBroadcastActivity gives the first one when it
 * resizes it.
 */
public class PullUpToLoadMore extends ViewGroup {

    /** Page switching is off while a game runs. */
    private boolean touchEvent = true;
    /** 0 shows the first child, 1 the second. */
    private int currentPage = 0;
    private boolean dragging = false;
    private float downY, lastY;
    private int touchSlop;
    /** A pull longer than this switches the page; a shorter one springs back. */
    private int switchDistance;

    public PullUpToLoadMore(Context context) {
        this(context, null);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        switchDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * true lets the user pull between the two parts, false keeps the current part.
     */
    public void setTouchEvent(boolean touchEvent) {
        this.touchEvent = touchEvent;
    }

    /**
     * 回到上半部分
     */
    public void scrollToTop() {
        currentPage = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getLayoutParams().height;
            int childHeightSpec;
            if (childHeight >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            } else if (childHeight == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // The first child's height changes when a game starts or ends; the shown part stays put.
        scrollTo(0, currentPage == 0 ? 0 : secondPageTop());
    }

    /** Scroll position that shows the second child at the top. */
    private int secondPageTop() {
        return getChildAt(0).getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEvent) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEvent) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep following it in case it becomes a pull.
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev);
                }
                if (dragging) {
                    int scrollY = getScrollY() + (int) (lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(scrollY, secondPageTop())));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float pulled = downY - ev.getY();
                    if (currentPage == 0 && pulled > switchDistance) {
                        currentPage = 1;
                        // The tab lists start at their top, and a list too short to scroll never
                        // reports it.
                        PublicStaticClass.IsTop = true;
                    } else if (currentPage == 1 && -pulled > switchDistance) {
                        currentPage = 0;
                    }
                    scrollTo(0, currentPage == 0 ? 0 : secondPageTop());
                    dragging = false;
                }
                return true;
        }
        return true;
    }

    /**
     * A pull starts when the finger moved past the touch slop towards the other part and the shown
     * part has nothing more to scroll that way.
     */
    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (currentPage == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
            dragging = true;
        } else if (currentPage == 1 && dy > 0 && PublicStaticClass.IsTop) {
            dragging = true;
        }
        if (dragging) {
            lastY = ev.getY();
        }
    }
}
