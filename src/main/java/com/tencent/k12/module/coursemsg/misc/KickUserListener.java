/*
 * When the user is kicked out, shows a one-button dialog on the session's activity. The button
 * dismisses the dialog, and the dismissal finishes the activity through KickDialogDismissListener.
 * Nothing happens when the activity is null or not a BaseActivity.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

/**
 * Description:被踢除
 */
class KickUserListener implements KickUser.OnKickUserListener
{
    final ClassroomMsgSession session;

    KickUserListener(ClassroomMsgSession session)
    {
        super();
        this.session = session;
    }

    @Override
    public void onGetOut()
    {
        if (session.activity != null && session.activity instanceof BaseActivity)
        {
            // An activity that is already destroyed gets only a log line, so no dialog is attached
            // to it.
            if (((BaseActivity) session.activity).isActivityDestroyed())
            {
                LogUtils.d("ClassroomMsgSession", "testdev:上课页面泄漏了！");
                return;
            }
            EduCustomizedDialog customizedDialog = DialogUtil.createOneBtnDialog(session.activity, null,
                    "您已被踢出房间", session.activity.getString(R.string.ok), new KickDialogButtonListener(this));
            customizedDialog.setOnDismissListener(new KickDialogDismissListener(this));
            customizedDialog.show();
        }
    }
}
