/*
 * Builds the React delegate for an app; if construction throws anything, it shows the error text
 * as a toast and returns a ReactDelegateEmpty carrying that text.
 */
package com.tencent.edu.rn;

import android.app.Application;

import com.tencent.edu.framework.utils.ToastUtil;

public class ReactFactory {

    public static IReactDelegate newDelegate(Application application, String appId, String jsBundlePath, IReactStateHandler stateHandler) {
        // Catching Throwable also covers Errors, for example a native library that fails to load
        // while the instance manager is built.
        try {
            return new ReactDelegateImpl(application, appId, jsBundlePath, stateHandler);
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMessage = "暂不支持此机型:"+e.getMessage();
            ToastUtil.showToast(errorMessage);
            return new ReactDelegateEmpty(appId, errorMessage);
        }
    }

}
