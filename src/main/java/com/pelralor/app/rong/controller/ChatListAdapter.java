/*
 * Keeps messages in a list that only grows and shows each one with a ChatMsgView. A recycled row
 * is passed back to setContent, so setContent must reset everything it shows.
 */
package com.pelralor.app.rong.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelralor.app.rong.message.BaseMsgView;
import com.pelralor.app.rong.message.ChatMsgView;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Room chat messages in arrival order. The caller refreshes the list after addMessage.
 */
public class ChatListAdapter extends BaseAdapter {

    private List<MessageContent> msgList = new ArrayList<>();

    public void addMessage(MessageContent msg) {
        msgList.add(msg);
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public MessageContent getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which holds because messages are only appended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled row came from this adapter, and this adapter only
        // creates ChatMsgView.
        BaseMsgView msgView = (BaseMsgView) convertView;
        if (msgView == null) {
            msgView = new ChatMsgView(parent.getContext());
        }
        msgView.setContent(getItem(position));
        return msgView;
    }
}
