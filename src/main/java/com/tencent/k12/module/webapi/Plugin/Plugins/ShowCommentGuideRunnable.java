/*
 * Wraps CommentGuideHelper.showGuide in a Runnable so it can be posted to a handler.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.module.commentguide.CommentGuideHelper;

class ShowCommentGuideRunnable implements Runnable {
    final NativeMethodInvokeHelper.LeadGoodRateHandler helper;

    ShowCommentGuideRunnable(NativeMethodInvokeHelper.LeadGoodRateHandler helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        CommentGuideHelper.showGuide();
    }
}
