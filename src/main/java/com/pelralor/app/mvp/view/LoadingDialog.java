/*
 * Builds its whole layout in code: a vertical box with the spinner over the text, padded by 20 dp
 * and painted as a rounded, translucent black card. The dialog's own window background is made
 * transparent, so only the card shows.
 */
package com.pelralor.app.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelralor.app.R;

/**
 * Small waiting box with a spinner and a line of text ("加载中..." unless given). Touching outside
 * does not close it; the caller dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.BottomDialog);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp values turned into pixels; at density 2 the padding is 40 px and the gap
        // above the text is 20 px.
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xcc is about 80% opaque black.
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        content.setBackgroundDrawable(background);

        content.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, padding / 2, 0, 0);
        content.addView(textView);

        setContentView(content);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
    }
}
