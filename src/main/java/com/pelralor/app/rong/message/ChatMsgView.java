/*
 * Wraps one TextView that setContent rewrites for each message, so the view can be reused across
 * rows. A text message gets the sender's name and a full-width colon in yellow ahead of the body.
 * A notification gets its whole text in light blue. Any other content leaves the previous text in
 * place.
 */
package com.pelralor.app.rong.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * One line of the room chat: a text message as "name: text" with the name highlighted, a notice
 * (such as a join) in its own colour.
 */
public class ChatMsgView extends BaseMsgView {

    private TextView text;

    public ChatMsgView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        addView(text);
    }

    @Override
    public void setContent(MessageContent content) {
        if (content instanceof TextMessage) {
            UserInfo user = content.getUserInfo();
            // With no user card the prefix is empty and the span covers zero characters, so the
            // line is just the body in white.
            String name = user == null ? "" : user.getName() + "：";
            SpannableString line = new SpannableString(name + ((TextMessage) content).getContent());
            line.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE36B")), 0, name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // White is set again here because a reused view may last have shown a notice in blue.
            text.setTextColor(Color.WHITE);
            text.setText(line);
        } else if (content instanceof InformationNotificationMessage) {
            text.setTextColor(Color.parseColor("#8FE3FF"));
            text.setText(((InformationNotificationMessage) content).getMessage());
        }
    }
}
