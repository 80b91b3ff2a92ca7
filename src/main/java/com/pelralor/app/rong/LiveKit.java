package com.pelralor.app.rong;

import android.content.Context;
import android.os.Handler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room glue over RongIMClient. Every message this user sends (what 0) and every message
 * received from the room (what 1) goes to all registered handlers, with the MessageContent as obj.
 */
public class LiveKit {

    private static final int MESSAGE_SENT = 0;
    private static final int MESSAGE_ARRIVED = 1;

    private static List<Handler> eventHandlers = new ArrayList<>();
    private static UserInfo currentUser;
    /**
     * The room joined last; sendMessage sends there.
     */
    private static String currentRoomId;

    public static void init(Context context, String appKey) {
        RongIMClient.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public void onReceived(MessageContent content) {
                handleEvent(MESSAGE_ARRIVED, content);
            }
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    /**
     * The user card attached to every message sent from now on.
     */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static void addEventHandler(Handler handler) {
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public static void removeEventHandler(Handler handler) {
        eventHandlers.remove(handler);
    }

    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        currentRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    /**
     * Sends to the room joined last. Only a message the server accepted is handed to the
     * handlers; a failed send is dropped.
     */
    public static void sendMessage(final MessageContent content) {
        content.setUserInfo(currentUser);
        RongIMClient.getInstance().sendMessage(currentRoomId, content, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                handleEvent(MESSAGE_SENT, content);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private static void handleEvent(int what, MessageContent content) {
        for (Handler handler : new ArrayList<>(eventHandlers)) {
            handler.obtainMessage(what, content).sendToTarget();
        }
    }
}
