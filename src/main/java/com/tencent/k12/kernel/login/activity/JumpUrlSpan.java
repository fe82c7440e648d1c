/*
 * Clickable span in the login view that opens the protocol URL in the in-app web activity, started
 * from whichever activity is current, and draws the link without an underline.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import java.net.URLEncoder;

class JumpUrlSpan extends ClickableSpan {
    JumpUrlSpan(LoginCustomView loginCustomView) {
        this.loginView = loginCustomView;
    }

    final LoginCustomView loginView;

    @Override
    public void onClick(View widget) {
        // The fallback is written back onto the view, so later clicks skip this branch.
        if (loginView.protocolUrl == null) {
            LogUtils.e("LoginCustomView", "clickableSpan jumpUrl is null");
            // Fall back to the default operator agreement page
            loginView.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
        }
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), WebOpenUrlActivity.class);
        // The URL is form-encoded before it goes into the url extra, so the web activity receives
        // it encoded.
        intent.putExtra("url", URLEncoder.encode(loginView.protocolUrl));
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
