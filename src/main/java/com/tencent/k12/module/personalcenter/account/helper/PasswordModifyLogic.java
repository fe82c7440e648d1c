/*
 * Implements IPasswordLogic by delegating to a MobileLoginManager supplied by the caller. Each
 * caller listener is wrapped in an adapter callback, so manager results arrive as the
 * IPasswordLogic listener types.
 */
package com.tencent.k12.module.personalcenter.account.helper;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

public class PasswordModifyLogic implements IPasswordLogic {

    private static final String MODIFY_TAG = "pwd_modify";
    private MobileLoginManager loginManager;

    public PasswordModifyLogic(MobileLoginManager manager) {
        loginManager = manager;
    }

    @Override
    public void requestCheckBindingStatus(String number, String token, OnBindingStatusListener listener) {
        // The number and token arguments are not passed on; only the wrapped listener reaches the
        // manager.
        loginManager.requestMobileBindingStatus(new PasswordBindingStatusCallback(this, listener));
    }

    @Override
    public void requestUpdatePassword(String number, String token, String password, int pwdType,
                                      OnUpdateListener listener) {
        // All four request values and the type go to the manager unchanged.
        loginManager.requestPasswordUpdate(number, token, password, pwdType, new PasswordUpdateCallback(this, listener));
    }

    @Override
    public void requestMobileRebinding(String mobile, String token, OnBindingListener listener) {

    }
}
