/*
 * Forwards list events to the download activity. Any change in the selected count refreshes the
 * edit-mode bar, which rereads both counts itself rather than using the count passed in. Notices
 * that the list is empty or non-empty go to onSelectionUpdated.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

class SelectionListener implements SelectableView.Listener
{
    final BaseDownloadActivity activity;
    SelectionListener(BaseDownloadActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override public void onSelectedCountChanged(int count)
    {
        activity.updateEditModeBar();
    }
    @Override public void onEmpty(SelectableView view)
    {
        activity.onSelectionUpdated(view);
    }
    @Override public void onNotEmpty(SelectableView view)
    {
        activity.onSelectionUpdated(view);
    }
}
