/*
 * Wraps `CommentGuideHelper.showStudyTimeGuide` in a Runnable so it can be posted or scheduled.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.module.commentguide.CommentGuideHelper;

final class StudyTimeGuideTask implements Runnable {
    @Override
    public void run() {
        CommentGuideHelper.showStudyTimeGuide();
    }
}
