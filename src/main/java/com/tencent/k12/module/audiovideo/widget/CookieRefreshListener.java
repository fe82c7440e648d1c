/*
 * Callback run after a cookie refresh. If an A2 key is present it starts the classroom session.
 * Otherwise it shows a one-button error dialog whose dismissal finishes the activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

class CookieRefreshListener implements K12CookieMgr.RefreshListener {
    final ClassroomActivity activity;

    CookieRefreshListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Only a null key counts as failure here.
        if (K12CookieMgr.getInstance().getA2Key() != null) {
            this.activity.startSession();
            return;
        }
        EduCustomizedDialog dialog = DialogUtil.createOneBtnDialog(this.activity, null, "更新登陆信息错误，请重试", this.activity.getString(R.string.ok), true);
        // DialogDismissFinisher finishes the activity on dismiss, so closing the dialog in any way
        // ends the classroom.
        dialog.setOnDismissListener(new DialogDismissFinisher(this));
        dialog.show();
    }
}
