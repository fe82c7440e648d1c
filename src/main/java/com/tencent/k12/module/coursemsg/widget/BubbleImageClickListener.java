/*
 * Handles a tap on a chat picture bubble. When state is 0, it first opens the picture browser
 * dialog. It then either shows a half-size copy of the local big-picture file in the bubble or,
 * when bigPicUrl is empty and the thumbnail has not loaded, reloads the thumbnail with callbacks
 * that record the result on the image view. Last, it sends a click report whose module and event
 * name depend on state and on whether the current activity is ClassroomActivity or
 * TXVideoPlayerLiveActivity.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.io.File;

class BubbleImageClickListener implements View.OnClickListener {

    final ChatMsgBubbleImageView imageView;

    BubbleImageClickListener(ChatMsgBubbleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        /* 上报用的课程id */
        int courseId = imageView.bubbleRadius;
        // bubbleRadius serves as the report course id. The id is taken from infoHolder's request
        // info only when bubbleRadius is 0 and the holder, its request info and a non-zero
        // courseId all exist.
        if ((imageView.bubbleRadius == 0) && (false == (imageView.infoHolder == null))
                && (imageView.infoHolder.getRequestInfo() != null)
                && (0 != imageView.infoHolder.getRequestInfo().courseId)) {
            courseId = imageView.infoHolder.getRequestInfo().courseId;
        }

        // Only state 0 opens the browser dialog; the other states skip it but still run the
        // loading and reporting below.
        if (0 == imageView.state) {
            BrowserPicDialog.showPic(imageView.context, imageView.thumbPicResId, imageView.picUrl,
                    imageView.bigPicUrl, courseId);
        }

        // bigPicUrl is used as a local file path here, and a path with no file behind it does
        // nothing.
        if (!TextUtils.isEmpty(imageView.bigPicUrl)) {
            try {
                File file = new File(imageView.bigPicUrl);
                if (file.exists()) {
                    // If decodeFile returns null, bitmap.getWidth() throws and the Exception
                    // handler below logs the message.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Matrix m = new Matrix();
                    m.setScale(0.5f, 0.5f); // 长和宽放大缩小的比例
                    // The matrix halves both sides, so a 1000x800 file becomes a 500x400 bitmap in
                    // the bubble.
                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    imageView.setImageBitmap(scaledBitmap);
                    // Only the scaled copy is kept, and the full-size decode is recycled to free
                    // its memory.
                    if (bitmap != null && (!bitmap.isRecycled())) {
                        bitmap.recycle();
                    }
                }
            } catch (OutOfMemoryError err) {
                // 内存溢出，做异常捕获处理，避免崩溃
                LogUtils.i("ChatMsgBubbleImageView", "out of memory error");
                err.printStackTrace();
            } catch (Exception e) {
                LogUtils.e("bitmapException", e.getMessage());
            }
        } else if (!imageView.getThumbPicDownLoadStatus()) {
            // 如果之前图片加载不成功，则再加载一次
            EduImageLoader.getInstance().load(imageView.thumbPicUrl)
                    .showImageOnLoading(R.drawable.default_msg_pic)
                    .showImageForEmptyUri(R.drawable.default_msg_pic)
                    .showImageOnFail(R.drawable.default_msg_pic).cacheInMemory(true)
                    .cacheOnDisk(true).crossFade(300)
                    .loadingFailed(new BubbleLoadFailedListener(BubbleImageClickListener.this))
                    .loadingComplete(new BubbleLoadCompleteListener(BubbleImageClickListener.this))
                    .display(imageView);
        }

        // 打点上报
        Activity top = AppRunTime.getInstance().getCurrentActivity();
        // With no current activity, no report is sent.
        if (top == null) {
            return;
        }
        // Only these two activity types produce a report; any other activity sends nothing.
        if (top instanceof ClassroomActivity) {
            if (0 == imageView.state) {
                Report.k12Builder()
                        .setModuleName("classroom").setAction(Report.Action.CLICK)
                        .setTarget("picture").setCourseId(courseId).submit("classroom_click_picture");
            } else {
                // Non-zero state reports under the note module and adds localPicPath as ext1.
                Report.k12Builder()
                        .setModuleName("Livenote")
                        .setAction(Report.Action.CLICK)
                        .setTarget("livenote_id")
                        .setCourseId(courseId)
                        .setExt1(imageView.localPicPath)
                        .submit("note_picclick");
            }

        } else if (top instanceof TXVideoPlayerLiveActivity) {
            if (0 == imageView.state) {
                Report.k12Builder()
                        .setModuleName("play-back")
                        .setAction(Report.Action.CLICK)
                        .setTarget("picture").setCourseId(courseId).submit("video_click_picture");
            } else {
                Report.k12Builder()
                        .setModuleName("playback_notetab")
                        .setAction(Report.Action.CLICK)
                        .setTarget("target").setCourseId(courseId).setExt1(imageView.localPicPath).submit("playback_notepicclick");
            }
        }
    }
}
