/*
 * Records a row's new selection in the list's position-keyed map, then reports the resulting
 * number of selected items.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

class ItemSelectChangedListener implements SelectableItemView.OnSelectChangedListener
{
    final SelectableView selectableView;
    ItemSelectChangedListener(SelectableView view)
    {
        super();
        selectableView = view;
    }
    @Override public void onSelectChanged(SelectableItemView view, boolean selected)
    {
        // The tag holds the row position set in bindItemView, so a row without an Integer tag
        // would fail here.
        int position = (Integer) view.getTag();
        selectableView.selectedMap.put(position, selected);
        if (selectableView.listener != null)
        {
            selectableView.listener.onSelectedCountChanged(selectableView.getSelectedCount());
        }
    }
}
