package com.tencent.wns.wtlogin;

/** Stand-in for the WNS SDK's WtHelper: the WTLogin helper of the service. */
public final class WtHelper {

    private static final WtHelper INSTANCE = new WtHelper();

    public static WtHelper getHelper() {
        return INSTANCE;
    }

    public static WtHelper getInstance() {
        return INSTANCE;
    }

    /** The quick-login result data carries the account name as text here. */
    public String getUserAccountFromQuickLoginResultData(byte[] data) {
        return data == null ? null : new String(data);
    }

    public String getJsonLog() {
        return "{}";
    }
}
