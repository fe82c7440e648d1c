/*
 * Feeds the search history ListView from a list of SearchHistoryInfo rows and lets each row delete
 * its own word. A row view is inflated only when no recycled view is passed in, and it carries an
 * ItemViewHolder in its tag for reuse. A row's delete button removes the word through
 * SearchHistoryMgr, calls the listener it was given so the owner reloads the list from storage,
 * and reports the click. The reports take their refer values from
 * SearchActivity.isSearchResultPage. The owner swaps data with setmDataSource and calls
 * notifyDataSetChanged itself.
 */
package com.tencent.k12.module.searchpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistoryInfo> dataSource;
    private SearchHistoryMgr.IDataChangedListener dataChangedListener;

    public SearchHistoryAdapter(Context mContext, List<SearchHistoryInfo> mDataSource, SearchHistoryMgr.IDataChangedListener mListener) {
        this.context = mContext;
        this.dataSource = mDataSource;
        this.dataChangedListener = mListener;
    }

    @Override
    public int getCount() {
        // A null source counts as no rows.
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataSource != null ? dataSource.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a word when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryInfo item = (SearchHistoryInfo) getItem(position);
        final ItemViewHolder holder;
        // New rows are inflated with a null parent. Recycled rows bring back their holder from the
        // tag, so findViewById runs only once per view.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_search_history_item, null);
            holder.cancelView = (RelativeLayout) convertView
                    .findViewById(R.id.search_history_item_cancel_iv);
            holder.historyTextView = (TextView) convertView
                    .findViewById(R.id.search_history_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (item != null) {
            final String historyWord = dataSource.get(position).getHistoryWord();

            holder.historyTextView.setText(historyWord);

            // The listener is set again on every bind, because a recycled row may have shown
            // another word. historyWord holds this bind's word.
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The word is removed from storage first, and the row disappears only when the
                    // listener's refresh rebuilds the list.
                    SearchHistoryMgr.deleteSearchHistory(historyWord);

                    dataChangedListener.onDataChange();
                    if (SearchActivity.isSearchResultPage) {
                        SearchReport.ClickBuilder()
                                .init("search")
                                .setModule("delete_history")
                                .setReferPage("search_result")
                                .setReferModule("search_box")
                                .setExt(historyWord)
                                .report();
                    } else {
                        SearchReport.ClickBuilder()
                                .init("search")
                                .setModule("delete_history")
                                .setReferPage("discover")
                                .setReferModule("search_button_top")
                                .setExt(historyWord)
                                .report();
                    }

                }
            });

        }
        return convertView;
    }

    public Context getmContext() {
        return context;
    }

    public void setmContext(Context mContext) {
        this.context = mContext;
    }

    public List<SearchHistoryInfo> getmDataSource() {
        return dataSource;
    }

    public void setmDataSource(List<SearchHistoryInfo> mDataSource) {
        this.dataSource = mDataSource;
    }

    public static class ItemViewHolder {
        public TextView historyTextView;
        public RelativeLayout cancelView;
    }
}
