package com.sina.weibo.sdk.share;

/** Stand-in for the Weibo SDK's WbShareCallback. */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
