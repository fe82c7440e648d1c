/*
 * Clickable span that opens the service-protocol page in WebOpenUrlActivity. It starts the
 * activity from AppRunTime's current activity and draws the link text without an underline.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import java.net.URLEncoder;

class ServiceProtocolSpan2 extends ClickableSpan {
    final LoginCustomView view;

    ServiceProtocolSpan2(LoginCustomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(),
                WebOpenUrlActivity.class);
        intent.putExtra("url", URLEncoder.encode("https://app.example/pc/service_protocol.html"));
        (AppRunTime.getInstance().getCurrentActivity()).startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
