/*
 * Opens the banner's jump link in the in-app webview page when the banner is clicked, reading the
 * link from the node at click time.
 */
package com.tencent.k12.module.gotoclass;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

import java.net.URLEncoder;

class BannerClickListener implements View.OnClickListener {

    final CourseView.CourseListAdapter owner;
    final CourseDataMgr.BannerViewNode node;

    BannerClickListener(CourseView.CourseListAdapter o, CourseDataMgr.BannerViewNode n) {
        owner = o;
        node = n;
    }

    @Override // 响应banner点击事件
    public void onClick(View v) {
        // The link is URL-encoded so its query characters stay inside the single url parameter of
        // the webview route.
        LocalUri.openPage("webview?url=%s", URLEncoder.encode(node.getBannerInfo().jump_link.get()));
    }
}
