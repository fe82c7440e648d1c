/*
 * Image-loader failure callback for a WeChat web share: a failed thumbnail load does not cancel
 * the share, which goes ahead with the title, description and url of the ShareInfo captured at
 * construction.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.wxapi.WXOpenApi;

class WxShareImageFailListener implements ILoadingFailed{
    final NativeMethodInvokeHelper.ShareWeChatPayHandler helper;
    final WXOpenApi wxOpenApi;
    final CommonShare.ShareInfo shareInfo;

    WxShareImageFailListener(NativeMethodInvokeHelper.ShareWeChatPayHandler helper, WXOpenApi wxOpenApi, CommonShare.ShareInfo shareInfo) {
        this.helper = helper;
        this.wxOpenApi = wxOpenApi;
        this.shareInfo = shareInfo;
    }

    /**
     * imageUri, view and e are not consulted, so every cause of failure leads to the same share.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        // 若下载失败，则不带缩略图分享到微信
        wxOpenApi.shareWebToWXFriend(shareInfo.title,shareInfo.description,null,shareInfo.url);
    }
}
