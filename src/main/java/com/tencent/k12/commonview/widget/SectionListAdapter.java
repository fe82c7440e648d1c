/*
 * Contract for a sectioned list adapter: each section has a header view and indexed items, and
 * headers and items have separate view type counts.
 */
package com.tencent.k12.commonview.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface SectionListAdapter extends ListAdapter
{
    int getSectionCount();
    int getItemCount(int sectionPosition);
    int getSectionViewType(int sectionPosition);
    int getSectionViewTypeCount();
    View getSectionView(int sectionPosition, View convertView, ViewGroup parent);
    int getItemViewType(int sectionPosition, int itemPosition);
    int getItemViewTypeCount();
    View getItemView(int sectionPosition, int itemPosition, View convertView, ViewGroup parent);
}
