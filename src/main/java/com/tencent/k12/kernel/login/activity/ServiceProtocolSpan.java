/*
 * Clickable span that opens the fixed service-protocol page in WebOpenUrlActivity, launched from
 * the activity AppRunTime reports as current, with the address URL-encoded in the "url" extra.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import java.net.URLEncoder;

class ServiceProtocolSpan extends ClickableSpan {
    final LoginCustomView loginView;

    ServiceProtocolSpan(LoginCustomView view) {
        loginView = view;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), WebOpenUrlActivity.class);
        intent.putExtra("url", URLEncoder.encode("https://tutoring.example/pc/service_protocol.html"));
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base method is not called, so the span also skips the default link colouring and
        // keeps the text paint's own colour.
        ds.setUnderlineText(false);
    }
}
