/*
 * Toggles edit mode when the right title is tapped: it enters edit mode when off and leaves it
 * when on. Both activity methods ignore calls that would not change the state.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener
{
    final BaseDownloadActivity activity;
    EditToggleClickListener(BaseDownloadActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override public void onClick(View v)
    {
        if (activity.editMode) {
            activity.exitEditMode();
        } else {
            activity.enterEditMode();
        }
    }
}
