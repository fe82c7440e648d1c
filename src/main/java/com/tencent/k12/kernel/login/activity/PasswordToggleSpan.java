/*
 * Clickable span that toggles protocolAgreed on every click and sets protocolTextView back to
 * protocolText. Its text is drawn with underlining turned off.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PasswordToggleSpan extends ClickableSpan {
    final LoginCustomView view;

    PasswordToggleSpan(LoginCustomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        view.protocolAgreed = !view.protocolAgreed;
        view.protocolTextView.setText(view.protocolText);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
