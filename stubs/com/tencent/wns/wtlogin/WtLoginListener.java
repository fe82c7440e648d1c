package com.tencent.wns.wtlogin;

/** Stand-in for the WNS SDK's WtLoginListener. */
public interface WtLoginListener {
    void onWtLoginComplete(WtLoginTask task, WtLoginResult result);
}
