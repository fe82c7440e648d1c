/*
 * Handles a dialog button by opening a fixed web page through the CommonShare's activity and then
 * dismisses the dialog, whether or not the page could be opened.
 */
package com.tencent.k12.module.share;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

/**
 * 打开微信官网
 *
 */
class WeixinOpenListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final CommonShare share;

    WeixinOpenListener(CommonShare share) {
        this.share = share;
    }

    @Override
    public void onClick(DialogInterface di, EduCustomizedDialog.DialogBtn btn) {
        try {
            // ACTION_VIEW lets any installed app that can show the address handle it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://weixin.qq.com"));
            share.activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            MiscUtils.showToast(R.string.cannot_open_url_tips);
        }
        di.dismiss();
    }
}
