/*
 * Presents sectioned data as one flat list in which each section takes one header row followed by
 * its item rows. getCount asks the subclass for section and item counts and caches the per-section
 * item counts. convertPosition reads that cache to turn a flat list position into a section index
 * and an item index, so getCount must run before getView or getItemViewType. The header or item
 * branch then calls the matching subclass method for views and view types. Observer registration
 * and change notifications go through a shared DataSetObservable.
 */
package com.tencent.k12.commonview.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.common.utils.LogUtils;

public abstract class BaseSectionListAdapter implements SectionListAdapter
{
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private int mSectionCount;
    /**
     * Item count of each section, rebuilt on every getCount call; it stays null until getCount has
     * run once, and convertPosition depends on it.
     */
    private int mItemCountOfSection[];

    public BaseSectionListAdapter()
    {
    }

    /**
     * Each section counts its items plus one header row, so sections holding 2 and 0 items give (2
     * + 1) + (0 + 1) = 4. Calling this also refreshes the cached counts that convertPosition uses.
     */
    public int getCount()
    {
        int count = 0;
        int sectionCount = getSectionCount();
        mSectionCount = sectionCount;
        mItemCountOfSection = new int[sectionCount];
        for (int i = 0; i < sectionCount; ++i)
        {
            mItemCountOfSection[i] = getItemCount(i);
            count += mItemCountOfSection[i] + 1;
        }
        LogUtils.i("BaseSectionListAdapter", "getCount=%d", count);
        return count;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Position sectionPos = convertPosition(position);
        View view  = null;
        // An itemPosition of -1 marks a section header row rather than an item.
        if (sectionPos.itemPosition < 0) {
            view = getSectionView(sectionPos.sectionPosition, convertView, parent);
            LogUtils.i("BaseSectionListAdapter", "getSectionView, view=%08x, position=%d, sectionPosition=%d",
                    view == null ? 0 :view.hashCode(), position, sectionPos.sectionPosition);
        } else {
            view = getItemView(sectionPos.sectionPosition, sectionPos.itemPosition, convertView, parent);
            LogUtils.i("BaseSectionListAdapter", "getItemView, view=%08x, position=%d, sectionPosition=%d, itemPosition=%d",
                    view == null ? 0 :view.hashCode(), position, sectionPos.sectionPosition, sectionPos.itemPosition);
        }
        return view;
    }

    /**
     * Header and item types share one numbering, so the values returned by getSectionViewType and
     * getItemViewType must together lie between 0 and this total minus one, as ListAdapter
     * requires.
     */
    public int getViewTypeCount() {
        int sectionTypeCount = getSectionViewTypeCount();
        int itemTypeCount = getItemViewTypeCount();
        LogUtils.i("BaseSectionListAdapter", "getViewTypeCount=%d, sectionViewTypeCount=%d, itemViewTypeCount=%d",
                sectionTypeCount + itemTypeCount, sectionTypeCount, itemTypeCount);
        return sectionTypeCount + itemTypeCount;
    }

    /**
     * Resolves the flat position the same way getView does, then calls the two-argument overload
     * for items.
     */
    public int getItemViewType(int position) {
        Position sectionPos = convertPosition(position);
        int itemViewType;
        if (sectionPos.itemPosition < 0) {
            itemViewType = getSectionViewType(sectionPos.sectionPosition);
            LogUtils.i("BaseSectionListAdapter", "getSectionViewType=%d, position=%d, sectionPosition=%d",
                    itemViewType, position, sectionPos.sectionPosition);
        } else {
            itemViewType = getItemViewType(sectionPos.sectionPosition, sectionPos.itemPosition);
            LogUtils.i("BaseSectionListAdapter", "getItemViewType=%d, position=%d, sectionPosition=%d, itemPosition=%d",
                    itemViewType, position, sectionPos.sectionPosition, sectionPos.itemPosition);
        }
        return itemViewType;
    }

    public boolean hasStableIds() {
        return false;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged()
    {
        mDataSetObservable.notifyChanged();
    }

    public void notifyDataSetInvalidated()
    {
        mDataSetObservable.notifyInvalidated();
    }
    /**
     * Every row is reported as enabled, section headers included.
     */
    public boolean areAllItemsEnabled() {
        return true;
    }
    public boolean isEnabled(int position) {
        return true;
    }
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
    /**
     * Calls getCount, so it also rebuilds the cached section counts as a side effect.
     */
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Result of convertPosition: itemPosition -1 means a header row, and both fields -1 mean the
     * position lies past the last row.
     */
    class Position {
        public int sectionPosition;
        public int itemPosition;
    }

    /**
     * Walks the sections while keeping a running total of rows. With item counts [2, 0], position
     * 0 gives section 0 with its header; position 2 gives section 0, item 2 - 0 - 1 = 1; and
     * position 3 gives section 1 with its header.
     */
    private Position convertPosition(int position) {
        Position sectionPos = new Position();
        sectionPos.sectionPosition = -1;
        sectionPos.itemPosition = -1;
        int currCount = 0;
        for (int i = 0; i < mItemCountOfSection.length; ++i) {
            // True when the position falls inside this section's block of header plus items.
            if (currCount + mItemCountOfSection[i] + 1 > position) {
                if (position == currCount) {
                    sectionPos.sectionPosition = i;
                } else {
                    sectionPos.sectionPosition = i;
                    sectionPos.itemPosition = position - currCount -1;
                }
                break;
            }
            currCount += mItemCountOfSection[i] + 1;
        }
        return sectionPos;
    }
}
