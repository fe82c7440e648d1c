/*
 * Draws a dimmed overlay with a circular see-through hole near the bottom-right corner, plus a tip
 * image above the hole. The constructors build nothing, so initView must run before the first
 * draw, because onDraw uses guideView and circlePaint. setCourseMode should be called before
 * drawing so that onDraw reads the matching layout's width. Each draw reads static widths from the
 * live layout and the chat panel to place the circle.
 */
package com.tencent.k12.module.newbieguide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.widget.AVHorizontalLayout;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;

/*
* @className: SendFlowerGuideView
* @description: 送鲜花的指引
* 通过 SRC_OUT 模式，实现圆形区域高亮，其他地方成半透明黑色
* */
public class SendFlowerGuideView extends FrameLayout {

    private View guideView;
    private Paint circlePaint;
    /**
     * 0 selects the width from AVHorizontalLayout; any other value selects the one from
     * SGLiveAVHorizontalLayout.
     */
    private int courseMode;
    private int rightViewWidth;
    private int chatViewWidth;
    private String tag = "SendFlowerGuideView";

    public SendFlowerGuideView(@NonNull Context context) {
        super(context);

    }

    public SendFlowerGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SendFlowerGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        guideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_sendflower, this, false);
        // FrameLayout skips onDraw by default, and this turns it back on. The hardware layer gives
        // the view its own buffer, so SRC_OUT clears pixels in that layer rather than in whatever
        // lies behind the view.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        circlePaint = new Paint();
        addView(guideView, 0);
    }

    /**
     * Runs before the children are drawn, so the inflated guide layout appears on top of the
     * dimming.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.i(tag, "onDraw");
        if (courseMode == 0) {
            rightViewWidth = AVHorizontalLayout.rightViewWidth;
        } else {
            rightViewWidth = SGLiveAVHorizontalLayout.rightViewWidth;
        }

        chatViewWidth = ClassroomMsgSession.panelWidth;
        LogUtils.i(tag, "rightViewWidth:" + rightViewWidth + "chatViewWidth:" + chatViewWidth);

        int width = guideView.getWidth();
        int height = guideView.getHeight();
        int radius = Utils.dp2px(22f);
        // The circle moves left by the right panel width minus the chat panel width. For example,
        // width 1000, a dp2px(25f) of 50, rightViewWidth 300 and chatViewWidth 200 give 1000 - 50
        // - 100 = 850.
        int circlePointX = width - Utils.dp2px(25f) - (rightViewWidth - chatViewWidth);
        int circlePointY = height - Utils.dp2px(26f);

        circlePaint.setColor(Color.BLACK);
        // The circle is drawn first. The SRC_OUT rectangle that follows is kept only where the
        // layer is still empty, which leaves the circle as a transparent hole.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        LogUtils.i(tag, "width=%d height=%d circlePointX=%d, circlePointY=%d", width, height, circlePointX, circlePointY);
        canvas.drawCircle(circlePointX, circlePointY, radius, circlePaint);

        circlePaint.setColor(Color.parseColor("#B3000000"));
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawRect(0, 0, width, height, circlePaint);
        // Reset so the shared paint carries no transfer mode into the next draw.
        circlePaint.setXfermode(null);

        Paint paint = new Paint();
        // Decoded again on every draw.
        Bitmap mTipsFlower = BitmapFactory.decodeResource(getResources(), R.drawable.tips_flower_app);
        Rect rect = new Rect(0, 0, 0, 0);
        // The tip image ends at the circle's centre on the right and spans 292dp to its left. Its
        // bottom sits 4dp above the top of the circle and its top 108dp above it, so the image is
        // 104dp tall.
        rect.left = circlePointX - Utils.dp2px(292f);
        rect.top = circlePointY - Utils.dp2px(108f) - radius;
        rect.right = circlePointX;
        rect.bottom = circlePointY - radius - Utils.dp2px(4f);
        canvas.drawBitmap(mTipsFlower, null, rect, paint);
    }

    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
        LogUtils.i(tag, "2 mCourseMode=" + this.courseMode);
    }

}
