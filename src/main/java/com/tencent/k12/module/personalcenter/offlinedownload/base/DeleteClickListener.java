/*
 * Handles taps on the edit-mode bar's delete label by showing a confirmation dialog, with cancel
 * and confirm buttons, over whichever activity is currently in the foreground.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;

class DeleteClickListener implements View.OnClickListener
{
    final EditModeBar editModeBar;
    DeleteClickListener(EditModeBar bar)
    {
        super();
        editModeBar = bar;
    }
    @Override public void onClick(View v)
    {
        // selectedCount is the value last passed to EditModeBar.update. With nothing selected, or
        // with no listener set, the tap does nothing and no dialog appears.
        if (editModeBar.selectedCount > 0 && editModeBar.listener != null)
        {
            DialogUtil.createDialog(AppRunTime.getInstance().getCurrentActivity(),
                    null,
                    "确定删除？",
                    "取消",
                    "确定",
                    new DeleteCancelListener(this),
                    new DeleteConfirmListener(this)).show();
        }
    }
}
