/*
 * Reports a cancelled image load to the page as a failure through
 * NativeMethodInvokeHelper.sendFailure.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingCancelled;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

class ImageLoadingCancelledCallback implements ILoadingCancelled {
    final NativeMethodInvokeHelper.SaveFileHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    ImageLoadingCancelledCallback(NativeMethodInvokeHelper.SaveFileHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // imageUri and view are ignored; every cancellation produces the same failure reply.
        NativeMethodInvokeHelper.sendFailure(callBack);
    }
}
