/*
 * On a long press in the picture browser, this listener opens a PhotoSaveDialog for the bitmap
 * given at construction. It then sends a press report when the current activity is
 * ClassroomActivity or TXVideoPlayerLiveActivity.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class PicLongClickListener implements View.OnLongClickListener {

    final Bitmap bitmap;
    final BrowserPicDialog dialog;

    PicLongClickListener(BrowserPicDialog dialog, Bitmap bitmap) {
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        // 保存图片
        PhotoSaveDialog photoSaveDialog = new PhotoSaveDialog(dialog.getContext());
        photoSaveDialog.setImageBitmap(bitmap);
        photoSaveDialog.show();

        Activity top = AppRunTime.getInstance().getCurrentActivity();
        // The save dialog is already showing by this point, so a missing activity only skips the
        // report.
        if (top == null) {
            return false;
        }
        if (top instanceof ClassroomActivity) {
            // The classroom report uses the static BrowserPicDialog.picPosition as its course id;
            // the playback report below sends no course id.
            Report.k12Builder()
                    .setModuleName("classroom")
                    .setAction(Report.Action.PRESS)
                    .setTarget("picture")
                    .setCourseId(BrowserPicDialog.picPosition).submit("classroom_press_picture");

        } else if (top instanceof TXVideoPlayerLiveActivity) {
            Report.k12Builder()
                    .setModuleName("play-back")
                    .setAction(Report.Action.PRESS)
                    .setTarget("picture").submit("video_press_picture");
        }
        // Returning false marks the long press as not consumed.
        return false;
    }
}
