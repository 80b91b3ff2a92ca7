package com.pelralor.app.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's layout for the soft keyboard: when the visible part of the window shrinks
 * by more than a keyboard's height it counts as shown. Only changes are reported, starting from
 * "hidden".
 */
public class KeyBoardShowListener {

    /**
     * Smallest height difference, in dp, taken as a keyboard.
     */
    private static final int KEYBOARD_MIN_DP = 148;

    private Context context;

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        final View rootView = activity.findViewById(android.R.id.content);
        final int minHeight = (int) (KEYBOARD_MIN_DP * context.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;
            private final Rect visible = new Rect();

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visible);
                int heightDiff = rootView.getRootView().getHeight() - visible.height();
                boolean nowShown = heightDiff > minHeight;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onVisibilityChanged(nowShown);
                }
            }
        });
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
