/*
 * Turns an asynchronous user database result bundle into a boolean and passes it to a read
 * callback.
 */
package com.tencent.k12.module.courselesson;

import android.os.Bundle;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

class DbBooleanResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final CourseLessonActivity activity;

    final IReadDBCallback callback;

    DbBooleanResultCallback(CourseLessonActivity courseLessonActivity, IReadDBCallback iReadDBCallback) {
        this.activity = courseLessonActivity;
        this.callback = iReadDBCallback;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A missing bundle counts as false.
        if (bundle == null && this.callback != null) {
            this.callback.onResult(false);
        } else {
            // Any nonzero stored integer maps to true and zero maps to false; when the callback is
            // null the result is dropped.
            int value = bundle.getInt("return_int");
            if (this.callback != null) {
                this.callback.onResult(value != 0);
            }
        }
    }
}
