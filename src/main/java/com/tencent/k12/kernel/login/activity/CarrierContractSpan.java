/*
 * Makes a clickable, non-underlined text span that opens the carrier contract page in
 * WebOpenUrlActivity, started from whichever activity AppRunTime reports as current.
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

class CarrierContractSpan extends ClickableSpan {
    final LoginCustomView loginView;

    CarrierContractSpan(LoginCustomView view) {
        loginView = view;
    }

    @Override
    public void onClick(View widget) {
        // A null protocolUrl is logged and replaced by a fixed default, which is written back into
        // the view so later clicks skip this branch.
        if (loginView.protocolUrl == null) {
            LogUtils.e("LoginCustomView","clickableSpan jumpUrl is null");
            loginView.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
        }
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), WebOpenUrlActivity.class);
        // The address is passed URL-encoded under the "url" extra.
        intent.putExtra("url", URLEncoder.encode(loginView.protocolUrl));
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
