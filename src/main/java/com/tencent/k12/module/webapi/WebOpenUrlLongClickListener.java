/*
 * Long-press handler for the web view of WebOpenUrlActivity. It asks the web view what was pressed
 * and, for an image or an image inside a link, passes the trimmed image URL to
 * WebViewImageHelper.handleImage in send-to-friend mode.
 */
package com.tencent.k12.module.webapi;

import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

class WebOpenUrlLongClickListener implements View.OnLongClickListener {

    final WebOpenUrlActivity mActivity;

    WebOpenUrlLongClickListener(WebOpenUrlActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        String url = "";
        if (mActivity.webView == null) {
            return false;
        }
        WebView.HitTestResult result = null;
        result = mActivity.webView.getHitTestResult();

        // Every false return leaves the long press unconsumed, so the view's default handling
        // still applies.
        if (null == result) {
            return false;
        }
        int type = result.getType();

        // Link-only and text hits fall through to false, so only images open the helper.
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 获取长按的图片的路径
            url = result.getExtra();
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                // Whether the long press counts as consumed depends on what handleImage returns.
                return WebViewImageHelper.handleImage(mActivity, url, WebViewImageHelperDialog.MODE_SEND_TO_FRIEND);
            }
        }
        return false;
    }
}
