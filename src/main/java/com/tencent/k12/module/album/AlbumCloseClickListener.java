/*
 * Closes the album screen when the action bar's cancel title is tapped, leaving no result set.
 */
package com.tencent.k12.module.album;

import android.view.View;

class AlbumCloseClickListener implements View.OnClickListener
{
    final AlbumActivity activity;


    AlbumCloseClickListener(AlbumActivity activityToRun) {
        activity = activityToRun;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
