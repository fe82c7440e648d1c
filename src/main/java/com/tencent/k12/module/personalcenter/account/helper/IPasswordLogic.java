/*
 * Declares asynchronous password and mobile-binding operations whose results come back through
 * three listener interfaces. Each request takes a mobile number, a token and the listener to
 * notify.
 */
package com.tencent.k12.module.personalcenter.account.helper;

public interface IPasswordLogic {

    void requestUpdatePassword(String mobile, String token, String password, int pwdType, OnUpdateListener listener);

    void requestCheckBindingStatus(String mobile, String token, OnBindingStatusListener listener);

    void requestMobileRebinding(String mobile, String token, OnBindingListener listener);

    interface OnUpdateListener {

        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    interface OnBindingStatusListener {

        /**
         * The flag reports whether the mobile number is bound.
         */
        void onSuccess(boolean bind);

        void onError(String message);
    }

    interface OnBindingListener {

        void onSuccess();

        void onError(int errorCode, String errorMsg, boolean isCheckValid);
    }
}
