/*
 * Clickable span in the login view that opens a fixed privacy policy page in the in-app web
 * activity, started from the current activity. The URL is fixed inside the method rather than
 * taken from the view, and the text is drawn without an underline.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import java.net.URLEncoder;

class PrivacyPolicySpan2 extends ClickableSpan {
    PrivacyPolicySpan2(LoginCustomView loginCustomView) {
        this.loginView = loginCustomView;
    }

    final LoginCustomView loginView;

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), WebOpenUrlActivity.class);
        String jumpUrl = "https://app.example/act/privacy_policy.html";
        intent.putExtra("url", URLEncoder.encode(jumpUrl));
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
