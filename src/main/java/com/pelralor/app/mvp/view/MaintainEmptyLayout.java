package com.pelralor.app.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown on the home screen instead of the room grid when no machine is open.
 */
public class MaintainEmptyLayout extends LinearLayout {

    public MaintainEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("机器维护中，请稍后再来~");
        text.setTextColor(Color.GRAY);
        addView(text);
    }
}
