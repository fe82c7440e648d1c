/*
 * Click handler that closes the login screen by finishing the TinyLoginActivity it was built with.
 */
package com.tencent.k12.kernel.login2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TinyLoginActivity activity;

    CloseClickListener(TinyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
