/*
 * Dialog button listener that restarts a task: the task info is reset to state 0 before it is
 * handed to DownloadWrapper.startTask, and the dialog is dismissed afterwards.
 */
package com.tencent.k12.module.download;

import android.content.DialogInterface;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

final class RestartTaskClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final DownloadTaskInfo taskInfo;

    RestartTaskClickListener(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
        taskInfo.setState(0);
        DownloadWrapper.getInstance().startTask(taskInfo, true);
        dialog.dismiss();
    }
}
