package com.tencent.imsdk;

import android.content.Context;

import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's TIMManager, with the in-process message service (the IM server is
 * not had here). Login always reaches the service. A message sent to a group that exists, by one
 * of its members, reaches every message listener of this process (the sender's own included); a
 * message to a user reaches them when they are the one logged in here. Answers and messages come
 * on the main thread, as from the SDK.
 */
public class TIMManager {

    /** Not logged in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** Invalid parameters. */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    private final CopyOnWriteArrayList<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Long> tinyIds = new HashMap<>();
    private volatile boolean inited;
    private volatile int sdkAppId;
    private volatile String loginUser = "";
    private TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkAppId = config.getSdkAppId();
        inited = true;
        return true;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.isEmpty()) {
                    callback.onError(ERR_INVALID_PARAMETERS, "identifier is empty");
                    return;
                }
                loginUser = identifier;
                tinyIdOf(identifier);
                TIMConnListener conn = userConfig.getConnectionListener();
                if (conn != null) {
                    conn.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        final String user = loginUser;
        loginUser = "";
        GroupBaseManager.getInstance().quitAll(user);
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** The tiny id of an identifier: a numeric identifier is its own tiny id. */
    public synchronized long tinyIdOf(String identifier) {
        Long tinyId = tinyIds.get(identifier);
        if (tinyId == null) {
            try {
                tinyId = Long.parseLong(identifier);
            } catch (NumberFormatException e) {
                tinyId = 0x100000000L + tinyIds.size();
            }
            tinyIds.put(identifier, tinyId);
        }
        return tinyId;
    }

    public synchronized String identifierOf(long tinyId) {
        for (Map.Entry<String, Long> e : tinyIds.entrySet()) {
            if (e.getValue() == tinyId) {
                return e.getKey();
            }
        }
        return String.valueOf(tinyId);
    }

    /** Sends a message to a group or a user; the callback hears the result. */
    public void sendMessage(final TIMConversationType type, final String peer, final TIMMessage message,
                            final TIMValueCallBack<TIMMessage> callback) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loginUser.isEmpty()) {
                    callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                message.sender = loginUser;
                message.conversationType = type;
                message.peer = peer;
                if (type == TIMConversationType.Group) {
                    int code = GroupBaseManager.getInstance().checkMember(peer, loginUser);
                    if (code != 0) {
                        callback.onError(code, "cannot send to group " + peer);
                        return;
                    }
                    deliver(message);
                } else if (loginUser.equals(peer)) {
                    deliver(message);
                }
                callback.onSuccess(message);
            }
        });
    }

    /** Hands a message to every message listener of this process. */
    public void deliver(TIMMessage message) {
        List<TIMMessage> list = Collections.singletonList(message);
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(list)) {
                break;
            }
        }
    }
}
