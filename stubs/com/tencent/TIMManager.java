package com.tencent;

import com.tencent.imsdk.IMMsfCoreProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the old IM SDK's TIMManager: it hands login and logout on to the in-process IM
 * service of com.tencent.imsdk.TIMManager, so both APIs see one login.
 */
public class TIMManager {

    private static final Map<String, TIMManager> INSTANCES = new HashMap<>();
    private TIMGroupAssistantListener groupAssistantListener;

    public static TIMManager getInstance() {
        return getInstanceById("");
    }

    public static synchronized TIMManager getInstanceById(String id) {
        TIMManager manager = INSTANCES.get(id);
        if (manager == null) {
            manager = new TIMManager();
            INSTANCES.put(id, manager);
        }
        return manager;
    }

    public String getLoginUser() {
        return com.tencent.imsdk.TIMManager.getInstance().getLoginUser();
    }

    /**
     * The app id is ignored and login goes by the identifier alone, while the old SDK sent the app
     * id with the login.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        com.tencent.imsdk.TIMManager.getInstance().login(user.getIdentifier(), userSig, new com.tencent.imsdk.TIMCallBack() {
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        com.tencent.imsdk.TIMManager.getInstance().logout(null);
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    public TIMGroupAssistantListener getGroupAssistantListener() {
        return groupAssistantListener;
    }
}
