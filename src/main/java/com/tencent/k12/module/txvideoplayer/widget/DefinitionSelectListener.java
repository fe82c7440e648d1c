/*
 * Stores the clicked view's tag as the dialog's selected definition, then dismisses the dialog.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;

class DefinitionSelectListener
        implements View.OnClickListener
{
    private final TXVideoDefinitionSettingDlg dialog;

    DefinitionSelectListener(TXVideoDefinitionSettingDlg dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Option views must be tagged with a VideoDefinitionInfo; any other tag type throws
        // ClassCastException.
        this.dialog.selectedDefinition = ((VideoDefinitionInfo)view.getTag());
        this.dialog.dismiss();
    }
}
