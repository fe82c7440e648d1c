/*
 * Reads the stored firstTimeShowSignup flag and tells the callback whether signup tips should be
 * shown. The answer is true when the value is missing or not "true", and the flag is then written
 * as "true" so later reads give false.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.os.Bundle;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

class SignupFlagDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final TeacherSignupController controller;
    final IReadDBCallback callback;

    SignupFlagDbCallback(TeacherSignupController controller, IReadDBCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle retBundle) {
        // A null bundle counts as no stored value.
        if (retBundle == null) {
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(true));
            }
            UserDB.writeValueAsync(null, "firstTimeShowSignup", "true");
            return;
        }
        String valueGet = retBundle.getString("return_string");
        // The comparison is exact, so "false" or any other text counts as unset.
        if (valueGet == null || !valueGet.equals("true")) {
            if (this.callback != null) {
                this.callback.onResult(Boolean.valueOf(true));
            }
            UserDB.writeValueAsync(null, "firstTimeShowSignup", "true");
            return;
        }
        if (this.callback != null) {
            this.callback.onResult(Boolean.valueOf(false));
        }
    }
}
