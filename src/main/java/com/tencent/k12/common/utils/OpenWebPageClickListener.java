/*
 * Ignores the clicked view and asks `LocalUri` to open a fixed page through the app's webview
 * route each time a click arrives.
 */
package com.tencent.k12.common.utils;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 文件作用：打开联通王卡页面的点击监听器
 * 功能说明：点击后在WebView中打开中国联通的王卡页面。
 * 持有信息：无外部引用。
 */
final class OpenWebPageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        LocalUri.openPage("webview?url=https://m.10010.com/queen/tencent/head-card.html?channel=42");
    }
}
