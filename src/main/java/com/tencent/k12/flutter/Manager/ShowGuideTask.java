/*
 * Runnable posted by ShowGuideListener that shows the comment guide; run does not use the listener
 * reference it keeps.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.module.commentguide.CommentGuideHelper;

class ShowGuideTask implements Runnable {

    ShowGuideTask(ShowGuideListener showGuideListener) {
        listener = showGuideListener;
    }
    final ShowGuideListener listener;
    @Override
    public void run() {
        CommentGuideHelper.showGuide();
    }
}
