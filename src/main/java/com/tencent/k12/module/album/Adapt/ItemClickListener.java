package com.tencent.k12.module.album.Adapt;

import android.view.View;

/**
 * Image tile click handler: at click time it reads the holder's current index and reports that
 * image's path, so a recycled tile reports the image it shows now.
 */
class ItemClickListener implements View.OnClickListener {
    final AlbumGridViewAdapt adapter;
    final GridViewHolder holder;

    ItemClickListener(AlbumGridViewAdapt albumGridViewAdapt, GridViewHolder gridViewHolder) {
        adapter = albumGridViewAdapt;
        holder = gridViewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(adapter.getPathAt(holder.getPosition()));
    }
}
