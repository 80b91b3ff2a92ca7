/*
 * Base for chat message views: a RelativeLayout that each subclass fills from a Rong
 * MessageContent.
 */
package com.pelralor.app.rong.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent content);
}
