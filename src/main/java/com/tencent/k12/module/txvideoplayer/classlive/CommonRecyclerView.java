/*
 * A RecyclerView that wraps the caller's adapter so that a single empty-state row from
 * recycler_view_note_empty_view appears whenever that adapter has no items. setAdapter hands the
 * internal WrapperAdapter to RecyclerView and registers dataObserver on the caller's adapter,
 * which forwards each change to the wrapper. While the caller's adapter is empty, the wrapper
 * reports one item of view type -1; otherwise it delegates counts, types, creation and binding.
 * getAdapter returns the caller's adapter rather than the wrapper. For a GridLayoutManager,
 * setLayoutManager installs a span lookup that stretches the empty row across all columns.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;

public class CommonRecyclerView extends RecyclerView {
    private static final String TAG = "CommonRecyclerView";
    /**
     * Every wrapper method dereferences this field, so they only work while it is set; after
     * setAdapter(null), RecyclerView has no adapter at all.
     */
    private Adapter userAdapter;    // 用户传入的适配器
    private GridLayoutManager gridLayoutManager;
    /**
     * The grid's previous span lookup, saved before it is replaced; it still decides every span
     * while the caller's adapter has items.
     */
    private GridLayoutManager.SpanSizeLookup userSpanSizeLookup;
    private AdapterDataObserver dataObserver = new AdapterDataObserver() { // 观察用户传入适配器的某些变化，然后进行相应的操作
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        // When the new total equals itemCount, the list was empty before, and the wrapper was
        // showing its single empty row. A full refresh replaces that row instead of inserting
        // beside it. Example: an empty list gets 3 items at 0, the count 3 equals 3, so
        // notifyDataSetChanged runs.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (userAdapter.getItemCount() == itemCount) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removing the last items leaves a count of 0, where the wrapper still reports one
            // empty row, so a range removal would not match its count; a full refresh is sent
            // instead.
            if (userAdapter.getItemCount() == 0) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only single-item moves are forwarded; a multi-item move is only logged and the
            // wrapper gets no notification.
            if (itemCount == 1) {
                wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                Log.i(TAG, "Not support this");
            }
        }
    };

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapperAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // -1 is the marker getItemViewType returns for the empty state. Checking the count as
            // well keeps a caller's own -1 type from being taken for it while items exist.
            if (userAdapter.getItemCount() == 0 && viewType == -1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_note_empty_view, parent, false);
                viewHolder = new EmptyViewHolder(view);
            } else {
                viewHolder = userAdapter.onCreateViewHolder(parent, viewType);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound for the empty row; its inflated layout is shown as is.
            if (userAdapter.getItemCount() == 0) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            } else {
                userAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return userAdapter.getItemCount() == 0 ? -1 : userAdapter.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Example: a caller adapter with 0 items gives 1, the empty row; one with 5 items
            // gives 5.
            return userAdapter.getItemCount() == 0 ? 1 : userAdapter.getItemCount();
        }
    }

    private WrapperAdapter wrapperAdapter = new WrapperAdapter();

    public CommonRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        this.userAdapter = adapter;
        // RecyclerView talks to the wrapper while a caller's adapter is set. The observer keeps
        // the wrapper in step with the caller's adapter.
        super.setAdapter(userAdapter == null ? null : wrapperAdapter);
        if (userAdapter != null) {
            userAdapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public Adapter getAdapter() {
        return userAdapter;
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            this.gridLayoutManager = (GridLayoutManager) layout;
            // GridLayoutManager normally returns its default lookup here, so the replacement is
            // normally installed.
            if (gridLayoutManager.getSpanSizeLookup() != null) {
                this.userSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                GridLayoutManager.SpanSizeLookup emptySpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example: with 3 columns and an empty caller adapter, the empty row gets
                        // span 3 and fills the width; with items, the saved lookup decides.
                        return userAdapter.getItemCount() == 0 ? gridLayoutManager.getSpanCount() : userSpanSizeLookup.getSpanSize(position);
                    }
                };
                gridLayoutManager.setSpanSizeLookup(emptySpanSizeLookup);
            }

        }
    }
}
