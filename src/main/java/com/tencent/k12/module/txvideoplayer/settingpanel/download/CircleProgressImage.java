/*
 * Shows a download icon for one download state and draws a circular progress ring around it.
 * setState picks the drawable and enabled flag, setProgress stores a percentage, and onDraw paints
 * a translucent ring plus, for states 1 and 2, an amber arc sized from that percentage. Both
 * setters call invalidate, so a redraw reflects whichever was set last.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

/**
 * 自绘的ImageView加进度条
 */
public class CircleProgressImage extends AppCompatImageView {

    public CircleProgressImage(Context context)
    {
        super(context);
    }

    public CircleProgressImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleProgressImage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    protected Paint paint = new Paint();
    protected int progress = 0;
    /**
     * Starts at -2, a value no caller in this document passes, so the first setState call always
     * gets past the equality check and loads a drawable.
     */
    protected int state = -2;

    public void setState(int newState)
    {
        // Repeated calls with the same state are ignored, so the drawable is not reloaded on every
        // progress update.
        if (newState == state) {
            return;
        }
        state = newState;
        // Re-enables the view on every change; only state 3 disables it again just below, so
        // leaving state 3 makes the icon clickable again.
        setEnabled(true);

        if (state == 1) {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_video_setting_download_pause));
            setVisibility(VISIBLE);
        } else if (state == 0) {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_video_setting_download_normal));
            setVisibility(VISIBLE);
        } else if (state == 2) {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_video_setting_download_ing));
            setVisibility(VISIBLE);
        } else if (state == 3) {
            setEnabled(false);
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_video_setting_download_done));
            setVisibility(VISIBLE);
        } else {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_video_setting_download_normal));
            setVisibility(VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // In state 3 only the image is drawn, with no ring or arc.
        if (state == 3) {
            return;
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Shifts the canvas into the padded area so the centre below is measured from the content
        // box, not the view edge.
        canvas.translate(left, top);

        int useWidth = getWidth() - getPaddingRight() - left;
        int useHeight = getHeight() - getPaddingBottom() - top;


        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setColor(0x4DFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        int strokeWidth = Utils.dp2px(2.0F);
        int radius = Utils.dp2px(11.0F);
        paint.setStrokeWidth(strokeWidth);
        int centerX = useWidth / 2;
        // The ring has a fixed 11dp radius around the centre of the content area and does not
        // scale with the view size.
        int centerY = useHeight / 2;
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 当处于下载中或暂停，显示进度条
        if (state == 1 || state == 2) {
            paint.setColor(0xFFFFC94D);
            // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise by progress
            // percent of 360; for example, progress 25 gives 25 * 360 / 100 = 90 degrees, a
            // quarter circle.
            canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), -90f, progress * 360f / 100, false, paint);
        }

        // Undoes the earlier translate so the canvas is left as it was received.
        canvas.translate(-left, -top);
    }

    /**
     * The value is not clamped, so it should stay within 0 to 100 for the arc to match a
     * percentage.
     */
    public void setProgress(int progress)
    {
        this.progress = progress;
        invalidate();
    }
}
