/*
 * Closes the definition setting dialog on a cancel click, leaving its selected definition
 * unchanged.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class DefinitionDialogCancelListener
        implements View.OnClickListener
{
    private final TXVideoDefinitionSettingDlg dialog;

    DefinitionDialogCancelListener(TXVideoDefinitionSettingDlg dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
