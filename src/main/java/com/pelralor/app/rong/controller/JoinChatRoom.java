/*
 * Joins a RongCloud chat room, announces the join with a notice message, and later quits the room
 * and logs out. setjoinChatRoom stores the application context that the callbacks use to read the
 * saved username and icon, so it must run before they fire. setQuitChatRoom stores a handler in a
 * static field, and the quit callback later removes it from LiveKit.
 */
package com.pelralor.app.rong.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.pelralor.app.mvp.utils.SharedUtil;
import com.pelralor.app.mvp.utils.ToastUtils;
import com.pelralor.app.rong.LiveKit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

public class JoinChatRoom {

    private static Context mContext;
    private static Handler mHandler;

    public static void setjoinChatRoom(Context context, String id) {
        // The application context is kept rather than the caller's context, because a static field
        // would otherwise keep an activity alive.
        mContext = context.getApplicationContext();
        // The outcome arrives in mJoinCharRoom, which posts the join notice on success.
        LiveKit.joinChatRoom(id, 5, mJoinCharRoom);
    }

    private static RongIMClient.ConnectCallback mConnectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
            ToastUtils.show("Token不匹配");
        }

        @Override
        public void onSuccess(String s) {
            // The user id comes from the connect result, while the display name and avatar come
            // from shared preferences.
            UserInfo userRong = new UserInfo(s, SharedUtil.getString(mContext, "username"), Uri.parse(SharedUtil.getString(mContext, "userIcon")));
            LiveKit.setCurrentUser(userRong);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // On the over-frequency code, two toasts appear: this one, then the generic error
            // toast below.
            if ("RC_CONN_OVERFREQUENCY".equals(errorCode.name())) {
                ToastUtils.show("请求过于频繁...");
            }
            ToastUtils.show("onError " + errorCode);
        }
    };

    private static RongIMClient.OperationCallback mJoinCharRoom = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            // The notice reads as the saved username followed by "joined the chat room".
            String content = SharedUtil.getString(mContext, "username") + "加入了聊天室";
            InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(content);
            LiveKit.sendMessage(informationNotificationMessage);

        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // Only these two codes show a toast, so other join errors are silent.
            if ("RC_NET_CHANNEL_INVALID".equals(errorCode.name())) {
                ToastUtils.show("通信过程中，当前 Socket 不存在。");
            } else if ("RC_NET_UNAVAILABLE".equals(errorCode.name())) {
                ToastUtils.show(" Socket 连接不可用");
            }
        }
    };

    public static void setQuitChatRoom(String id, Handler handler) {
        // The handler is stored so the quit callback can remove it from LiveKit later.
        mHandler = handler;
        RongIMClient.getInstance().quitChatRoom(id, getQuitChatRoom);
    }

    private static RongIMClient.OperationCallback getQuitChatRoom = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            getRemoveEvent();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // Failure cleans up the same way as success, so a failed quit still unregisters the
            // handler and logs out.
            getRemoveEvent();
        }
    };

    private static void getRemoveEvent() {
        LiveKit.removeEventHandler(mHandler);
        RongIMClient.getInstance().logout();
    }
}
