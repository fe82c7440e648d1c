/*
 * Click handler that starts the qqLogin flow on the shared TinyLoginInternal instance whenever the
 * button is tapped.
 */
package com.tencent.k12.kernel.login2;

import android.view.View;

import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;

class QqLoginClickListener implements View.OnClickListener {

    final TinyLoginActivity activity;

    QqLoginClickListener(TinyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TinyLoginInternal.getInstance().qqLogin();
    }
}
