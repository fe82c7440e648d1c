/*
 * Clickable span that opens its URL with a VIEW intent, letting the system choose a handler, and
 * draws its text without an underline.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UriClickableSpan extends ClickableSpan {
    final String url;

    final SplashActivity activity;

    UriClickableSpan(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // NEW_TASK is needed because the intent is started from the base context rather than from
        // the activity, and Android requires that flag for starts outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getBaseContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
