/*
 * Handles the end of an anonymous login: a zero result code triggers AnonymousLogin.register, and
 * every result code is logged.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
     * 匿名登录回调函数
     */
    final class AnonymousLoginCallback extends RemoteCallback.LoginCallback {
        @Override
        public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
            final int result = loginResult.getResultCode();
            // Zero means success; any other code skips registration and is only logged.
            if (result == 0) {
                AnonymousLogin.register();
            }

            LogUtils.i("AnonymousLogin", "AnonymousLogin result code:" + result);
        }
    }
