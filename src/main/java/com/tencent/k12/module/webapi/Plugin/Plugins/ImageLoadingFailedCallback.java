/*
 * Reports a failed image load to the page as a failure through
 * NativeMethodInvokeHelper.sendFailure.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

class ImageLoadingFailedCallback implements ILoadingFailed {
    final NativeMethodInvokeHelper.SaveFileHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    ImageLoadingFailedCallback(NativeMethodInvokeHelper.SaveFileHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        // The exception is neither logged nor passed on; the page only learns that the load
        // failed.
        NativeMethodInvokeHelper.sendFailure(callBack);
    }
}
