/*
 * Panel with a toggle button and a scrollable log text view. Clicks go to a
 * PlaybackLogClickListener that is given this view, so it can call playZoomIn or playZoomOut.
 * Those calls scale the log container down to nothing or back to full size from its top-left
 * corner, and record the result in state. appendLog adds a line and scrolls when the text has
 * passed the visible area.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;

public class RedPacketPlaybackLogView extends FrameLayout {
    private static final int STATE_COLLAPSED = 2;
    private static final int STATE_EXPANDED = 1;
    private FrameLayout logContainer = null;
    private ImageView toggleButton = null;
    private TextView logView = null;
    private ScaleAnimation zoomInAnim = null;
    private ScaleAnimation zoomOutAnim = null;
    /**
     * Starts at 2. playZoomIn sets it to 1 and playZoomOut sets it back to 2, so a click handler
     * can decide which one to call next.
     */
    int state = 2;

    public RedPacketPlaybackLogView(Context context) {
        super(context);
        initViews();
    }

    public RedPacketPlaybackLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private ScaleAnimation getZoomInAnimation() {
        if (this.zoomInAnim == null) {
            // Built on first use and then reused. It scales from 1 to 0 on both axes around the
            // absolute pivot (0, 0), the container's top-left corner.
            this.zoomInAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            this.zoomInAnim.setDuration(300);
            // fillAfter keeps the container at scale 0 after the 300 ms run, so it stays hidden
            // until the zoom-out animation plays.
            this.zoomInAnim.setFillAfter(true);
            this.zoomInAnim.setRepeatMode(1);
            this.zoomInAnim.setRepeatCount(0);
        }
        return this.zoomInAnim;
    }

    private ScaleAnimation getZoomOutAnimation() {
        if (this.zoomOutAnim == null) {
            // Mirror of the zoom-in animation, growing from 0 back to full size over 300 ms and
            // holding that size afterwards.
            this.zoomOutAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            this.zoomOutAnim.setDuration(300);
            this.zoomOutAnim.setFillAfter(true);
            this.zoomOutAnim.setRepeatMode(1);
            this.zoomOutAnim.setRepeatCount(0);
        }
        return this.zoomOutAnim;
    }

    final void playZoomIn() {
        ScaleAnimation anim = getZoomInAnimation();
        this.logContainer.startAnimation(anim);
        this.state = 1;
    }

    final void playZoomOut() {
        ScaleAnimation anim = getZoomOutAnimation();
        this.logContainer.startAnimation(anim);
        this.state = 2;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_red_log_viewer, this);
        this.toggleButton = (ImageView) findViewById(R.id.anim_btn);
        this.logContainer = (FrameLayout) findViewById(R.id.log_container);
        this.logView = (TextView) findViewById(R.id.logview);
        this.toggleButton.setOnClickListener(new PlaybackLogClickListener(this));
        this.logView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    // Appends a line and scrolls so that the last line stays visible.
    private void appendLog(TextView v, String logMsg) {
        v.append(logMsg);
        v.append("\n");
        // Estimates the text's pixel height as lines times line height. Example: 10 lines of 30 px
        // give an offset of 300. With a view height of 200, the threshold is 200 - 30 - 20 = 150,
        // so the view scrolls to 300 - 200 + 30 + 20 = 150.
        int offset = v.getLineCount() * v.getLineHeight();
        if (offset > (v.getHeight() - v.getLineHeight()) - 20) {
            v.scrollTo(0, (offset - v.getHeight()) + v.getLineHeight() + 20);
        }
    }
}
