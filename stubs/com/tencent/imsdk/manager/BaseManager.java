package com.tencent.imsdk.manager;

import com.tencent.imsdk.TIMManager;

/** Stand-in for the IM SDK's BaseManager. */
public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    public int getSdkAppId() {
        return TIMManager.getInstance().getSdkAppId();
    }
}
