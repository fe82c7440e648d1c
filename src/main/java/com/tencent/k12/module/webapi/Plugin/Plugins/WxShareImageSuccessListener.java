/*
 * Image-loader success callback for a WeChat web share: once the thumbnail loads, the bitmap is
 * sent along with the title, description and url of the captured ShareInfo.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.wxapi.WXOpenApi;

class WxShareImageSuccessListener implements ILoadingComplete{
    final NativeMethodInvokeHelper.ShareWeChatPayHandler helper;
    final WXOpenApi wxOpenApi;
    final CommonShare.ShareInfo shareInfo;

    WxShareImageSuccessListener(NativeMethodInvokeHelper.ShareWeChatPayHandler helper, WXOpenApi wxOpenApi, CommonShare.ShareInfo shareInfo) {
        this.helper = helper;
        this.wxOpenApi = wxOpenApi;
        this.shareInfo = shareInfo;
    }

    /**
     * Paired with WxShareImageFailListener, this gives a share whichever way the thumbnail load
     * ends, as long as the loader calls one of the two.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 若imageUri地址下载成功，则调用loadedImage分享到微信
        wxOpenApi.shareWebToWXFriend(shareInfo.title,shareInfo.description,loadedImage,shareInfo.url);
    }
}
