/*
 * Multi-select list container. Subclasses supply the ListView, the row content, the item count and
 * the deletion; this class tracks which positions are selected. The selection lives in
 * selectedMap, keyed by adapter position. Rows write into it through ItemSelectChangedListener,
 * and bulk operations rewrite it and then refresh the adapter. Each change in the count is
 * reported to Listener, and the editMode flag decides whether bound rows show their selector.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.k12.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 可多选
public class SelectableView extends LinearLayout
{
    Listener listener;
    protected ListView listView;
    private boolean editMode = false;
    /**
     * Maps position to selected. A missing key means not selected, and entries set to false can
     * remain after a deselect or a delete.
     */
    Map<Integer, Boolean> selectedMap = new HashMap<>();
    private BaseAdapter adapter = new SelectableViewAdapter(this);

    public SelectableView(Context context)
    {
        super(context);
    }

    public SelectableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void init()
    {
        // The constructors do not call this, so the vertical orientation applies only once
        // something invokes it.
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public boolean isEmpty()
    {
        // Relies on getTotalCount, which returns 0 unless overridden, so the base class always
        // reports empty.
        return getTotalCount() == 0;
    }

    public int getSelectedCount()
    {
        int selectedCount = 0;
        // Counts only true values. For example, {0:true, 1:false, 2:true} gives 2.
        for (boolean selected : selectedMap.values())
        {
            if (selected)
            {
                ++selectedCount;
            }
        }
        return selectedCount;
    }

    public void selectAll()
    {
        selectedMap.clear();
        // Clearing first drops keys beyond the current total. For example, a total of 3 leaves
        // positions 0, 1 and 2 set to true.
        for (int i = 0; i < getTotalCount(); ++i)
        {
            selectedMap.put(i, true);
        }
        notifyDataChanged();
        if (listener != null)
        {
            listener.onSelectedCountChanged(getSelectedCount());
        }
    }

    public void unSelectAll()
    {
        selectedMap.clear();
        notifyDataChanged();
        if (listener != null)
        {
            listener.onSelectedCountChanged(getSelectedCount());
        }
    }

    public void deleteSelected()
    {
        // Collects the positions marked true and sets them to false before deleteItems runs.
        // HashMap iteration gives no guaranteed order, so deleteItems receives the positions in no
        // particular sequence.
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet())
        {
            if (!entry.getValue())
            {
                continue;
            }
            list.add(entry.getKey());
            entry.setValue(false);
        }
        deleteItems(list);
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
        // Both entering and leaving edit mode drop the selection. The redraw then makes bound rows
        // show or hide their selector according to the new flag.
        selectedMap.clear();
        notifyDataChanged();
    }

    // 绑定条目：选择框状态、位置tag、选中状态及内容
    void bindItemView(SelectableItemView itemView, int position)
    {
        // This must come before setSelected, because setSelectorVisible resets the row's selected
        // flag.
        itemView.setSelectorVisible(editMode);

        itemView.setTag(position);
        itemView.setSelected(isItemSelected(position));

        bindContentView(itemView.getItemView(), position);
    }

    public void updateUI()
    {
        int totalCount = getTotalCount();
        LogUtils.d("SelectableView", "updateUI, totalCount=%d", totalCount);
        // An empty list triggers only onEmpty; the adapter is not refreshed in that case.
        if (totalCount == 0)
        {
            if (listener != null)
            {
                listener.onEmpty(this);
            }
        } else
        {
            notifyDataChanged();
            if (listener != null)
            {
                listener.onNotEmpty(this);
            }
        }
    }

    protected void notifyDataChanged()
    {
        adapter.notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // Overridable

    protected void setListView(ListView listView)
    {
        this.listView = listView;
        // The adapter is attached only here, so until this runs, notifyDataChanged has no list to
        // update.
        this.listView.setAdapter(adapter);
    }

    protected boolean isItemSelected(int position)
    {
        Object object = selectedMap.get(position);
        // A missing entry, or one that is not a Boolean, reads as unselected.
        return object != null && Boolean.class.isInstance(object) ? (boolean) ((Boolean) object) : false;
    }

    SelectableItemView obtainItemView(View convertView)
    {
        // A recycled row keeps its existing content view and selection listener; only the binding
        // is redone.
        if (convertView != null && SelectableItemView.class.isInstance(convertView))
        {
            return (SelectableItemView) convertView;
        }

        SelectableItemView itemView = new SelectableItemView(getContext());

        // If createContentView returns null, the row holds only the selector.
        View contentView = createContentView();
        itemView.setItemView(contentView);
        itemView.setOnSelectChangedListener(selectChangedListener);

        return itemView;
    }

    private SelectableItemView.OnSelectChangedListener selectChangedListener = new ItemSelectChangedListener(this);

    protected View createContentView()
    {
        return null;
    }

    protected void bindContentView(View convertView, int position)
    {
    }

    public int getTotalCount()
    {
        // With the default of 0 the list is empty, so no rows are drawn and the right title is
        // hidden.
        return 0;
    }

    /**
     * Receives the positions that deleteSelected collected. It does nothing in the base class.
     */
    protected void deleteItems(List<Integer> indices)
    {
    }

    public void updateData()
    {
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // Listener

    public interface Listener
    {
        // 选取Item、取消选取Item、全选、全不选时回调，通知选取的item个数有变化，需要更新EditModeBar的UI以便和用户交互
        void onSelectedCountChanged(int count);

        // 列表为空
        void onEmpty(SelectableView view);

        // 当前列表中还有item
        void onNotEmpty(SelectableView view);
    }
}
