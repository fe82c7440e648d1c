/*
 * Queries MediaStore for external JPEG and PNG images, newest modified first, and rebuilds the
 * activity's imageList from the rows. It then sends message 0 to the activity's refreshHandler. If
 * the query throws or returns no cursor, the error is logged, the list stays as it was and no
 * message is sent. The list is cleared and filled on whichever thread runs this, and the refresh
 * message goes out only after the whole cursor has been read.
 */
package com.tencent.k12.module.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.album.Adapt.SingleImageModel;

/**
 * 从系统图库获取所有图片资源
 */
class AlbumImageLoader implements Runnable {
    final AlbumActivity activity;

    AlbumImageLoader(AlbumActivity albumActivity) {
        activity = albumActivity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            // 只查询jpeg和png的图片,按最新修改排序
            cursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
        }catch (Exception e) {
            LogUtils.e(AlbumActivity.class.getSimpleName(), e.toString());
        }
        // A null cursor skips both clearing and refresh, so the previous list survives a failed
        // query.
        if (cursor != null) {
            // Clearing first keeps repeated runs from adding duplicate entries.
            activity.imageList.clear();

            while (cursor.moveToNext()) {
                //获取图片的路径
                SingleImageModel singleImageModel = new SingleImageModel();

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                singleImageModel.setPath(path);
                try {
                    // Long.parseLong throws NumberFormatException for both null and non-numeric
                    // strings, so either one falls back to the current time.
                    long date = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                    singleImageModel.setData(date);
                } catch (NumberFormatException e) {
                    singleImageModel.setData(System.currentTimeMillis());
                }
                try {
                    // A missing _ID column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException, which these catch blocks do not handle.
                    long id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    singleImageModel.setId(id);
                } catch (NumberFormatException e) {
                    singleImageModel.setId(0);
                }

                activity.imageList.add(singleImageModel);
            }
            // Sent even when the cursor had no rows, so an empty gallery still refreshes with an
            // empty list.
            activity.refreshHandler.sendEmptyMessage(0);
        }

        if (cursor != null) {
            cursor.close();
        }
    }
}
