/*
 * Link span used by PrivacyDialog.setSpan: a tap opens its URL through an ACTION_VIEW intent
 * started from the dialog's context.
 */
package com.tencent.k12.kernel.login.privacy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UrlClickableSpan extends ClickableSpan {

    final PrivacyDialog dialog;

    final String url;

    UrlClickableSpan(PrivacyDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        dialog.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Does not call super, so the link gets neither the default underline nor the default link
        // color.
        ds.setUnderlineText(false);
    }
}
