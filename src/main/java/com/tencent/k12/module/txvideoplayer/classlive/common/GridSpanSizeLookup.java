/*
 * Grid span lookup for CommonRecyclerView: with zero items in the wrapped adapter every position
 * takes the full span count, say 3 of 3; otherwise the view's original lookup decides.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommonRecyclerView recyclerView;

    GridSpanSizeLookup(CommonRecyclerView cr) {
        recyclerView = cr;
    }

    @Override
    public int getSpanSize(int position) {
        // 在没有数据的时候，需要显示全站列宽
        if (this.recyclerView.wrappedAdapter.getItemCount() == 0) {
            return this.recyclerView.gridLayoutManager.getSpanCount();
        }
        return this.recyclerView.originalSpanSizeLookup.getSpanSize(position);
    }
}
