/*
 * Span that flips the view's protocolAgreed flag on each tap, then sets protocolText on
 * protocolTextView again so the view redraws. It draws without an underline.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ToggleTextSpan extends ClickableSpan {
    final LoginCustomView loginView;

    ToggleTextSpan(LoginCustomView view) {
        loginView = view;
    }

    @Override
    public void onClick(View widget) {
        loginView.protocolAgreed = !loginView.protocolAgreed;

        loginView.protocolTextView.setText(loginView.protocolText);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
