/*
 * A RecyclerView that wraps the caller's adapter in EmptyStateAdapter, so an empty list shows one
 * placeholder row from recycler_view_note_empty_view. setAdapter gives the framework the wrapper
 * and registers an observer on the caller's adapter. The observer forwards every change to the
 * wrapper and switches to a full refresh when the list goes from or to empty, because the
 * placeholder row appears or disappears. getAdapter returns the caller's adapter, not the wrapper.
 * For a GridLayoutManager, the existing span lookup is kept in originalSpanSizeLookup and replaced
 * by a GridSpanSizeLookup built with this view.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

public class CommonRecyclerView extends RecyclerView {

    private static final String TAG = "CommonRecyclerView";
    /**
     * The caller's adapter. Every wrapper method reads it, so the wrapper is attached only while
     * it is non-null.
     */
    RecyclerView.Adapter wrappedAdapter;
    GridLayoutManager.SpanSizeLookup originalSpanSizeLookup;
    GridLayoutManager gridLayoutManager;

    private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            emptyStateAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            emptyStateAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            emptyStateAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserted count equal to the total means the list was empty before. For example,
            // inserting 3 into an empty list leaves 3 == 3, and the wrapper goes from 1
            // placeholder row to 3 real rows, which a range insert would miscount.
            if (wrappedAdapter.getItemCount() == itemCount) {
                emptyStateAdapter.notifyDataSetChanged();
            } else {
                emptyStateAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The list just became empty, so the wrapper goes from the remaining rows to the
            // single placeholder row.
            if (wrappedAdapter.getItemCount() == 0) {
                emptyStateAdapter.notifyDataSetChanged();
            } else {
                emptyStateAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only single-item moves are forwarded; a move of several items throws a
            // RuntimeException.
            if (itemCount == 1) {
                emptyStateAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                LogUtils.d(TAG, "onItemRangeMoved, itemCount" + itemCount);
                throw new RuntimeException("can not move more than one item");
            }
        }
    };

    EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter();

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrappedAdapter = adapter;
        // super receives the wrapper, or null when no adapter is given. The caller's adapter is reached only through it.
        super.setAdapter(adapter == null ? null : emptyStateAdapter);

        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    @Override
    public Adapter getAdapter() {
        return wrappedAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a GridLayoutManager with a non-null lookup is rewired; other layout managers are
        // passed through untouched.
        if (layout instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) layout;
            if (gridLayoutManager.getSpanSizeLookup() != null) {
                //单独保存
                originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                GridSpanSizeLookup gridSpanSizeLookup = new GridSpanSizeLookup(this);
                gridLayoutManager.setSpanSizeLookup(gridSpanSizeLookup);
            }
        }
    }

    /**
     * While the caller's adapter is empty, this reports one item of view type -1. Otherwise it
     * passes count, type, creation and binding straight through, so positions match one to one.
     */
    class EmptyStateAdapter extends Adapter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The placeholder is created only when the list is empty and the type is -1, so a
            // caller's own type -1 still reaches the caller while it has items.
            if (wrappedAdapter.getItemCount() == 0 && viewType == -1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_note_empty_view, parent, false);
                return new EmptyViewHolder(view);
            } else {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The placeholder binds nothing and shows the layout as it was inflated.
            if (wrappedAdapter.getItemCount() == 0) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            } else {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (wrappedAdapter.getItemCount() == 0) {
                return -1;
            } else {
                return wrappedAdapter.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            if (wrappedAdapter.getItemCount() == 0) {
                return 1;
            } else {
                return wrappedAdapter.getItemCount();
            }
        }
    }

    /**
     * Holder for the inflated placeholder view.
     */
    private class EmptyViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
