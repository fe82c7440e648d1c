/*
 * Dismiss listener for the cookie error dialog. It hides the system UI on the activity's decor
 * view, then finishes the activity, which it reaches through the refresh listener.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

class DialogDismissFinisher implements android.content.DialogInterface.OnDismissListener {
    final CookieRefreshListener refreshListener;

    DialogDismissFinisher(CookieRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.refreshListener.activity.hideSystemUI(this.refreshListener.activity.getWindow().getDecorView());
        this.refreshListener.activity.finish();
    }
}
