/*
 * Once an image finishes loading, saves the bitmap to the photo album and reports success or
 * failure to the page, with a matching toast.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.utils.PhotoSaveTool;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

class ImageSaveCompleteCallback implements ILoadingComplete {
    final NativeMethodInvokeHelper.SaveFileHandler helper;
    /**
     * Supplies the context for both the album save and the toasts.
     */
    final Activity activity;
    final IReactAndWebPluginBase.CallBack callBack;

    ImageSaveCompleteCallback(NativeMethodInvokeHelper.SaveFileHandler helper, Activity activity, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null or empty path from save2PhotoAlbumsPath counts as failure, and the toast always
        // blames a missing album permission, whatever the actual cause.
        if (TextUtils.isEmpty(PhotoSaveTool.save2PhotoAlbumsPath(activity, loadedImage))) {
            ToastUtil.showShortToast(activity, "相册权限未开启，保存失败");
            NativeMethodInvokeHelper.sendFailure(callBack);
        } else {
            ToastUtil.showShortToast(activity, "保存成功");
            NativeMethodInvokeHelper.sendSuccess(callBack);
        }
    }
}
