/*
 * Gives the grid adapter read access to the album activity's image list, grid view and cell size.
 * It forwards item taps to onAvatarSourceChosen, where a null url means the camera option and any
 * other value is a picture path to crop.
 */
package com.tencent.k12.module.album;

import android.widget.GridView;

import com.tencent.k12.module.album.Adapt.AlbumGridViewAdapt;
import com.tencent.k12.module.album.Adapt.SingleImageModel;

import java.util.ArrayList;

class AlbumAdapterListener implements AlbumGridViewAdapt.IAlbumAdatpListener
{
    final AlbumActivity activity;


    AlbumAdapterListener(AlbumActivity activityToRun) {
        activity = activityToRun;
    }

    @Override
    public ArrayList<SingleImageModel> getAllImage() {
        return activity.imageList;
    }

    @Override
    public GridView getImageContainer() {
        return activity.gridView;
    }

    @Override
    public int getImageSize() {
        return activity.imageSize;
    }

    @Override
    public void onItemClick(String url) {
        activity.onAvatarSourceChosen(url);
    }
}
