/*
 * A plain ListView for chat messages, created from XML layouts through its attribute constructor.
 */
package com.pelralor.app.rong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
