package com.tencent.imsdk.v2;

import android.content.Context;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.group.GroupBaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's V2TIMManagerImpl, joined to the first commit's listeners and
 * callbacks of this package (ReloginOnKickCallback, NewMessageListener, ...): it runs on the
 * TIM layer's in-process message service. Messages sent to a group reach the simple and
 * advanced listeners of its members here, the sender's own included.
 */
public class V2TIMManagerImpl {

    private static final V2TIMManagerImpl INSTANCE = new V2TIMManagerImpl();

    V2TIMSDKListener mV2TIMSDKListener;
    V2TIMGroupListener mV2TIMGroupListener;
    final Map<String, V2TIMSendCallback> mV2TIMSendCallbackMap = new HashMap<>();
    private final CopyOnWriteArrayList<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManagerImpl getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKListener listener) {
        mV2TIMSDKListener = listener;
        TIMManager manager = TIMManager.getInstance();
        manager.getUserConfig().setUserStatusListener(new UserStatusForwarder(this))
                .setConnectionListener(new ConnectionForwarder(this));
        manager.addMessageListener(new NewMessageListener(this));
        return manager.init(context, new TIMSdkConfig(sdkAppID));
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        TIMManager.getInstance().login(userID, userSig, new ReloginOnKickCallback(this, userID, userSig, callback));
    }

    public void logout(V2TIMCallback callback) {
        TIMManager.getInstance().logout(new TIMCallbackForwarder(this, callback));
    }

    public String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }

    /**
     * The request message is ignored here, while the SDK sends it along with the join request.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        GroupBaseManager.getInstance().joinGroup(groupID, new TIMCallbackForwarder(this, callback));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        GroupBaseManager.getInstance().quitGroup(groupID, new TIMCallbackForwarder(this, callback));
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        mV2TIMGroupListener = listener;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(TIMConversationType.C2C, userID, elem, callback);
    }

    /**
     * Priority is ignored here, unlike the SDK, which sends it with the message.
     */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(TIMConversationType.Group, groupID, elem, callback);
    }

    /**
     * Priority is ignored here as well.
     */
    public void sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customData);
        send(TIMConversationType.Group, groupID, elem, callback);
    }

    private void send(TIMConversationType type, String peer, com.tencent.imsdk.TIMElem elem,
                      final V2TIMValueCallback<V2TIMMessage> callback) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().sendMessage(type, peer, message, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            public void onSuccess(TIMMessage sent) {
                if (callback != null) {
                    V2TIMMessage v2Message = new V2TIMMessage();
                    v2Message.setTIMMessage(sent);
                    callback.onSuccess(v2Message);
                }
            }
        });
    }

    private static V2TIMGroupMemberInfo memberOf(String userID) {
        TIMUserProfile profile = new TIMUserProfile();
        profile.setIdentifier(userID);
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        info.setTimUserProfile(profile);
        return info;
    }

    void processSimpleTextElem(TIMMessage message, TIMTextElem elem) {
        for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
            if (message.getConversationType() == TIMConversationType.Group) {
                l.onRecvGroupTextMessage(message.getMsgId(), message.getPeer(), memberOf(message.getSender()), elem.getText());
            } else {
                l.onRecvC2CTextMessage(message.getMsgId(), memberOf(message.getSender()), elem.getText());
            }
        }
    }

    void processSimpleCustomElem(TIMMessage message, TIMCustomElem elem) {
        for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
            if (message.getConversationType() == TIMConversationType.Group) {
                l.onRecvGroupCustomMessage(message.getMsgId(), message.getPeer(), memberOf(message.getSender()), elem.getData());
            } else {
                l.onRecvC2CCustomMessage(message.getMsgId(), memberOf(message.getSender()), elem.getData());
            }
        }
    }

    /** A member joined (this login, the only user here) or quit the group. */
    void processGroupTipsElem(TIMGroupTipsElem elem) {
        if (elem.getTipsType() == TIMGroupTipsType.Join) {
            GroupBaseManager.getInstance().getGroupsType(elem.getGroupId(), new SelfJoinedCallback(this, elem.getGroupId(), null));
        } else if (elem.getTipsType() == TIMGroupTipsType.Quit && mV2TIMGroupListener != null) {
            mV2TIMGroupListener.onMemberLeave(elem.getGroupId(), memberOf(TIMManager.getInstance().getLoginUser()));
        }
    }

    /** The in-process service sends no system notices; these stay empty. */
    void processGroupSystemElem(TIMGroupSystemElem elem) {
    }

    void processSNSSystemElem(TIMSNSSystemElem elem) {
    }

    void processSystemProfileChangeElem(TIMProfileSystemElem elem) {
    }
}
