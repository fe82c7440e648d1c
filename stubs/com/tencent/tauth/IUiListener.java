package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's IUiListener: the answer to a login or share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
