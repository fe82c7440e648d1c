/*
 * Sets a lesson rating view's state from an asynchronous database string lookup.
 */
package com.tencent.k12.module.courselesson;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

/**
 * 查看数据库内容，呈现未查看的状态
 */
class WatchedRatingDbResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final CourseLessonRatingView ratingView;

    WatchedRatingDbResultCallback(CourseLessonRatingView courseLessonRatingView) {
        this.ratingView = courseLessonRatingView;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // Any stored string sets the second state flag to false, and a missing bundle or string
        // sets it to true; all other arguments stay the same.
        if (bundle != null && bundle.getString("return_string") != null) {
            this.ratingView.setState(true, false, "", false, -1);
        } else {
            this.ratingView.setState(true, true, "", false, -1);
        }
    }
}
