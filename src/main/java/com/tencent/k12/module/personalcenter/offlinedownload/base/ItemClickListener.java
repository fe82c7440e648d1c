/*
 * Handles a tap anywhere on a selectable row.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final SelectableItemView itemView;
    ItemClickListener(SelectableItemView view)
    {
        super();
        itemView = view;
    }
    @Override public void onClick(View v)
    {
        // The selection flips only while the selector is visible. The listener is notified either
        // way, receiving the row's current selected value.
        if (itemView.getSelectorVisible())
        {
            itemView.setSelected(!itemView.selected);
        }
        if (itemView.selectChangedListener != null)
        {
            itemView.selectChangedListener.onSelectChanged(itemView.getSelfView(), itemView.selected);
        }
    }
}
