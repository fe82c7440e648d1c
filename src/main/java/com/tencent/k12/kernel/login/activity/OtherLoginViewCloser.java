/*
 * Click handler that hides the alternative-login panel of the LoginActivity's custom view. It does
 * nothing when the view is null or the panel is already hidden.
 */
package com.tencent.k12.kernel.login.activity;

import android.view.View;

class OtherLoginViewCloser implements View.OnClickListener {

    final LoginActivity loginActivity;

    OtherLoginViewCloser(LoginActivity act) {
        loginActivity = act;
    }

    @Override
    public void onClick(View v) {
        if (loginActivity.customView != null && loginActivity.customView.isOtherLoginViewShowing()) {
            loginActivity.customView.showOtherLoginView(false);
        }
    }
}
