/*
 * Lets SelectableView drive its ListView. The row count comes from getTotalCount, and each row is
 * obtained (reused or created) and bound by SelectableView, so the selection state is applied
 * again on every getView call.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SelectableViewAdapter extends BaseAdapter
{
    final SelectableView selectableView;
    SelectableViewAdapter(SelectableView view)
    {
        super();
        selectableView = view;
    }
    @Override public int getCount()
    {
        return selectableView.getTotalCount();
    }
    @Override public Object getItem(int position)
    {
        // The position itself is returned as both the item and the id, because row data is reached
        // by position in bindContentView.
        return position;
    }
    @Override public long getItemId(int position)
    {
        return position;
    }
    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        SelectableItemView itemView = selectableView.obtainItemView(convertView);
        selectableView.bindItemView(itemView, position);
        return itemView;
    }
}
