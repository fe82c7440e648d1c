package com.tencent.imsdk.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.common.IMContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the IM SDK's GroupBaseManager: the groups of the in-process message service, with
 * their type and members. Joining or quitting tells the group with a tips message.
 */
public class GroupBaseManager {

    /** The group does not exist. */
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    /** The user is not a member of the group. */
    public static final int ERR_NOT_MEMBER = 10007;

    public interface GroupTypeCallback {
        void onGetGroupType(String groupType);
    }

    public interface GroupInternalListener {
        void onRecvGroup0x38TipsMessage(com.tencent.imsdk.conversation.Msg msg);
    }

    private static final GroupBaseManager INSTANCE = new GroupBaseManager();

    private final Map<String, String> types = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();

    public static GroupBaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createGroup(String groupType, String groupId) {
        if (!types.containsKey(groupId)) {
            types.put(groupId, groupType);
            members.put(groupId, new HashSet<String>());
        }
    }

    public void getGroupsType(final String groupId, final GroupTypeCallback callback) {
        final String type;
        synchronized (this) {
            type = types.containsKey(groupId) ? types.get(groupId) : "";
        }
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onGetGroupType(type);
            }
        });
    }

    public synchronized int checkMember(String groupId, String user) {
        Set<String> set = members.get(groupId);
        if (set == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        return set.contains(user) ? 0 : ERR_NOT_MEMBER;
    }

    public void joinGroup(String groupId, TIMCallBack callback) {
        change(groupId, TIMGroupTipsType.Join, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        change(groupId, TIMGroupTipsType.Quit, callback);
    }

    private void change(final String groupId, final TIMGroupTipsType tipsType, final TIMCallBack callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int code;
                synchronized (GroupBaseManager.this) {
                    Set<String> set = members.get(groupId);
                    if (set == null) {
                        code = ERR_GROUP_NOT_FOUND;
                    } else if (user.isEmpty()) {
                        code = TIMManager.ERR_NOT_LOGGED_IN;
                    } else if (tipsType == TIMGroupTipsType.Join ? set.add(user) : set.remove(user)) {
                        code = 0;
                    } else {
                        code = tipsType == TIMGroupTipsType.Join ? 0 : ERR_NOT_MEMBER;
                    }
                }
                if (code != 0) {
                    callback.onError(code, "group " + groupId);
                    return;
                }
                TIMMessage tips = new TIMMessage();
                tips.setSender(user);
                tips.addElement(new TIMGroupTipsElem(tipsType, groupId));
                TIMManager.getInstance().deliver(tips);
                callback.onSuccess();
            }
        });
    }

    /** On logout the user leaves every group. */
    public synchronized void quitAll(String user) {
        for (Set<String> set : members.values()) {
            set.remove(user);
        }
    }
}
