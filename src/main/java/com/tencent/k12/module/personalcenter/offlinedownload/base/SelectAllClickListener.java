/*
 * Decides what the select-all control does, using the counts cached in the edit-mode bar.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener
{
    final EditModeBar editModeBar;
    SelectAllClickListener(EditModeBar bar)
    {
        super();
        editModeBar = bar;
    }
    @Override public void onClick(View v)
    {
        // When every item is selected the tap clears the selection; otherwise it selects all. For
        // example, 3 of 3 clears, 1 of 3 selects all, and an empty list (0 of 0) also goes to
        // unselect.
        if (editModeBar.selectedCount == editModeBar.totalCount)
        {
            if (editModeBar.listener != null)
            {
                editModeBar.listener.onClickUnSelectAll();
            }
        } else
        {
            if (editModeBar.listener != null)
            {
                editModeBar.listener.onClickSelectAll();
            }
        }
    }
}
