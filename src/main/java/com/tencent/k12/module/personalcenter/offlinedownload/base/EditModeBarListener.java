/*
 * Connects the edit-mode bar's buttons to the activity's list. Select-all and unselect-all go
 * straight to the SelectableView; delete removes the selected items and then refreshes the bar.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

class EditModeBarListener implements EditModeBar.Listener
{
    final BaseDownloadActivity activity;
    EditModeBarListener(BaseDownloadActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override public void onClickSelectAll()
    {
        activity.getSelectableView().selectAll();
    }
    @Override public void onClickUnSelectAll()
    {
        activity.getSelectableView().unSelectAll();
    }
    @Override public void onClickDelete()
    {
        activity.getSelectableView().deleteSelected();
        // 删除后更新EditModeBar的选中个数
        activity.updateEditModeBar();
    }
}
