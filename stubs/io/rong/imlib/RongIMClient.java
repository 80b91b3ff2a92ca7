package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RongCloud IM client: a small in-process chat server. Each instance is one
 * client (one device); the app uses getInstance(). The connect token is the user's id, and an
 * empty token is refused. A client is in at most one chat room; what it sends to that room is
 * delivered to the receive listeners of the room's other clients. When a second client connects
 * with the same token, the first one is dropped and its status listener hears
 * KICKED_OFFLINE_BY_OTHER_CLIENT. Every callback runs on the main thread; call it from there.
 */
public class RongIMClient {

    /**
     * Connected clients by user id.
     */
    private static final Map<String, RongIMClient> USERS = new HashMap<>();
    private static final RongIMClient INSTANCE = new RongIMClient();

    private String userId;
    private String chatRoomId;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;

    /**
     * A new client, such as a second device of the same user or another user in a test.
     */
    public RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the status listener of the app's client (getInstance()).
     */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    /**
     * Connects as the user the token names; onSuccess gets that user id. Another client already
     * connected as the same user is kicked offline.
     */
    public void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        report(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        if (userId != null && !userId.equals(token)) {
            drop();
        }
        RongIMClient other = USERS.get(token);
        if (other != null && other != this) {
            other.drop();
            other.report(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
        userId = token;
        USERS.put(token, this);
        report(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /**
     * Enters the chat room, leaving the one entered before. No history is kept, so
     * defMessageCount brings no earlier messages.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (userId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        this.chatRoomId = chatRoomId;
        succeed(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (userId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else if (!chatRoomId.equals(this.chatRoomId)) {
            fail(callback, ErrorCode.NOT_IN_CHATROOM);
        } else {
            this.chatRoomId = null;
            succeed(callback);
        }
    }

    /**
     * Sends to the chat room this client is in; the room's other clients receive the content.
     */
    public void sendMessage(String chatRoomId, final MessageContent content, OperationCallback callback) {
        if (userId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        if (this.chatRoomId == null || !this.chatRoomId.equals(chatRoomId)) {
            fail(callback, ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        for (RongIMClient client : new ArrayList<>(USERS.values())) {
            final OnReceiveMessageListener receiver = client.receiveListener;
            if (client != this && chatRoomId.equals(client.chatRoomId) && receiver != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceived(content);
                    }
                });
            }
        }
        succeed(callback);
    }

    /**
     * Disconnects and leaves the chat room.
     */
    public void logout() {
        if (userId != null) {
            drop();
            report(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    private void drop() {
        if (USERS.get(userId) == this) {
            USERS.remove(userId);
        }
        userId = null;
        chatRoomId = null;
    }

    private void report(final ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void fail(final OperationCallback callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            NETWORK_UNAVAILABLE
        }
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        void onReceived(MessageContent content);
    }

    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID,
        NOT_IN_CHATROOM
    }
}
