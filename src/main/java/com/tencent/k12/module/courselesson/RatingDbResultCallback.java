/*
 * Sets a lesson rating view's state from an asynchronous database string lookup.
 */
package com.tencent.k12.module.courselesson;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

class RatingDbResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final CourseLessonRatingView ratingView;

    RatingDbResultCallback(CourseLessonRatingView courseLessonRatingView) {
        this.ratingView = courseLessonRatingView;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A stored string selects false for the second state flag, and a missing bundle or string
        // selects true; the other arguments are the same in both cases.
        if (bundle != null && bundle.getString("return_string") != null) {
            this.ratingView.setState(true, false, "", false, -1);
        } else {
            this.ratingView.setState(true, true, "", false, -1);
        }
    }
}
