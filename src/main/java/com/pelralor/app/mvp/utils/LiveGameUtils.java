/*
 * Sets two layout sizes on a game screen: the scroll view gets full width and the given height,
 * and the operation area gets full width and its own height.
 */
package com.pelralor.app.mvp.utils;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LiveGameUtils {


    public static void getTopHeight(int DisplayHight, int operationHight, MyScrollView scroll_top, RelativeLayout relativeo_peration ){
        // Plain ViewGroup params replace the view's current ones, including any margins.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayHight);
        scroll_top.setLayoutParams(linearParams);
        // LinearLayout params only take effect if the parent of relativeo_peration is a
        // LinearLayout.
        LinearLayout.LayoutParams operation = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, operationHight);
        relativeo_peration.setLayoutParams(operation);
    }

}
