/*
 * Shows a download button whose icon, background colors, animation and clickability follow an
 * integer download state. While downloading, a circular progress ring is layered on top.
 * setDownloadState switches the look and, for state 1, redraws the ring from the stored progress.
 * setDownloadingProgress renders a new ring bitmap into the foreground, or clears it for negative
 * values.
 */
package com.tencent.k12.module.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.BackgroundAnimationImageView;

public class DownloadProgressButton extends BackgroundAnimationImageView{
    private static final int ACTIVE_COLOR = Color.parseColor("#FFC94D");
    private static final int INACTIVE_COLOR = Color.parseColor("#9e9e9e");

    /**
     * Starts at -2, which matches no named branch, so the first setDownloadState call with any
     * other value applies and -2 itself falls through to the idle branch.
     */
    private int downloadState = -2; // 当前下载状态
    private int downloadProgress = 0; // 当前下载进度
    private Bitmap progressBitmap = null;
    private int progressWidth = Utils.dp2px(20);
    private int progressHeight = Utils.dp2px(20);

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 下载状态改变时回调
     * @param status 状态
     */
    public void setDownloadState(int status) {
        // Repeating the current state does nothing, so progress changes must come through
        // setDownloadingProgress.
        if (status == downloadState) {
            return;
        }

        downloadState = status;
        setEnabled(true);
        // State 1 is the only one that animates and shows the ring, redrawn from the last stored
        // progress.
        if (downloadState == 1) {
            setFrontImage(R.drawable.download_ing);
            setAnimLayerBkgColor(ACTIVE_COLOR);
            setBkgColor(INACTIVE_COLOR);
            setDownloadingProgress(downloadProgress);
            setClickable(true);
            startAnim();
        } else if (downloadState == 0) {
            setFrontImage(R.drawable.download_loading);
            setDownloadingProgress(-1);
            stopAnim();
            setClickable(true);
            setBkgColor(INACTIVE_COLOR);
        }else if (downloadState == 2) {
            setFrontImage(R.drawable.download_pause);
            setDownloadingProgress(-1);
            stopAnim();
            setClickable(true);
            setBkgColor(INACTIVE_COLOR);
        }else if (downloadState == 3) {
            // State 3 uses the active background and is the only non-clickable state.
            setFrontImage(R.drawable.download_finish);
            setDownloadingProgress(-1);
            stopAnim();
            setBkgColor(ACTIVE_COLOR);
            setClickable(false);
        }
        else {
            // Any other value, including the initial -2, shows the idle icon.
            setFrontImage(R.drawable.download_idle);
            setDownloadingProgress(-1);
            stopAnim();
            setClickable(true);
            setBkgColor(INACTIVE_COLOR);
        }
    }

    /**
     * 下载进度更新时回调
     * @param progress 进度
     */
    public void setDownloadingProgress(int progress) {
        // Negative values clear the ring. Other values are stored and drawn only in state 1, so
        // progress sent in other states is dropped, and the ring resumes from the last value
        // stored while downloading.
        if (progress < 0)
        {
            this.setForeground(null);
            return;
        }
        else if (downloadState == 1) {
            downloadProgress = progress;
            // The previous bitmap is recycled before a new one is made, so each update holds one
            // bitmap.
            if (progressBitmap != null && !progressBitmap.isRecycled()) {
                progressBitmap.recycle();
                progressBitmap = null;
            }
            progressBitmap = getProgressBitmap();
            // Null before layout, when the width or height is still 0.
            if (progressBitmap == null) {
                return;
            }
            this.setForeground(new BitmapDrawable(progressBitmap));
        }
    }


    private Bitmap getProgressBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap tmpbmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tmpbmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float width = Utils.dp2px(1);
        c.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);

        // draw total layer
        paint.setColor(Color.parseColor("#9e9e9e"));
        Log.i("Scope", "info:" + getWidth() + " " + getHeight() + " " + progressWidth + " " + progressHeight);
        RectF rectf = new RectF();
        // Inset by half the stroke so the stroke stays inside the 20dp box, using integer division
        // for the center. For a 60px view, a 40px box and a 2px stroke: left = (30 - 20) + 1 = 11
        // and right = (30 + 20) - 1 = 49.
        rectf.left = (getWidth() / 2 - progressWidth / 2) + width / 2;
        rectf.top = (getHeight() / 2 - progressHeight / 2) + width / 2;
        rectf.right =(getWidth() / 2 + progressWidth / 2) - width / 2;
        rectf.bottom = (getHeight() / 2 + progressHeight / 2) - width / 2;

        Log.i("Scope", "info:" + rectf.left + " " + rectf.top + " " + rectf.right + " " + rectf.bottom);
        c.drawArc(rectf, -90, 360, false, paint);

        // draw progress layer
        width = width * 2;
        // Same value as ACTIVE_COLOR, while the gray ring above uses the INACTIVE_COLOR value;
        // with a doubled stroke, the insets are recomputed.
        paint.setColor(Color.parseColor("#FFC94D"));
        paint.setStrokeWidth(width);
        rectf.left = (getWidth() / 2 - progressWidth / 2) + width / 2;
        rectf.top = (getHeight() / 2 - progressHeight / 2) + width / 2;
        rectf.right =(getWidth() / 2 + progressWidth / 2) - width / 2;
        rectf.bottom = (getHeight() / 2 + progressHeight / 2) - width / 2;
        paint.setStyle(Paint.Style.STROKE);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives 25 / 100 *
        // 360 = 90 degrees, ending at 3 o'clock. The float cast keeps 25 / 100 from becoming 0.
        c.drawArc(rectf, -90, (float)downloadProgress / 100 * 360, false, paint);

        return tmpbmp;
    }
}
