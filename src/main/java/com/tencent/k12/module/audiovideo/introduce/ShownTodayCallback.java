/*
 * Turns the database lookup for a lesson into LiveIntroduceMgr.shouldShowIntro: the stored marker
 * string means the intro was already shown today and sets false, and anything else sets true.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

/**
 * 根据数据库记录判断这节课今天是否展示过推荐信息，并设置是否需要展示
 */

class ShownTodayCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final LiveIntroduceMgr mgr;
    final long lessonId;

    ShownTodayCallback(LiveIntroduceMgr liveIntroduceMgr, long lesson_id) {
        mgr = liveIntroduceMgr;
        lessonId = lesson_id;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A null bundle or a missing value also counts as not shown, so a failed read leads to
        // showing.
        if (bundle != null && "has_shown_introduce_today".equals(bundle.getString("return_string"))) {
            LogUtils.d("LiveIntroduceMgr", "this lesson has shown, return: " + lessonId);
            mgr.shouldShowIntro = false;
        } else {
            LogUtils.d("LiveIntroduceMgr", "this lesson first time show: " + lessonId);
            mgr.shouldShowIntro = true;
        }
    }
}
