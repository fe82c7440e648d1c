/*
 * An ImageView for picture chat bubbles that caps its own size at the pixel size of a default
 * message picture. init decodes that drawable, copies its width and height into static fields,
 * uses them as the max size, adds padding and a click listener built around this view, and then
 * frees the bitmap. onMeasure clamps the measured size to those stored bounds. The picture URLs,
 * lesson id, info holder and download flag are stored through setters. createRoundedBitmap can
 * make a rounded-corner copy of a bitmap.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;

/**
 * 聊天消息图片气泡 View
 */
public class ChatMsgBubbleImageView extends ImageView {
    private static final String TAG = "ChatMsgBubbleImageView";
    public static final int DEFAULT_MODE = 0;    // 默认模式

    int state = DEFAULT_MODE;
    int bubbleRadius;    // 圆角尺寸
    /**
     * These two fields are static, so every instance shares the size from the most recent
     * successful decode in init.
     */
    private static int imageWidth;
    private static int imageHeight;
    Context context;

    String localPicPath;
    String picUrl;
    String thumbPicUrl;
    String bigPicUrl;
    int thumbPicResId = 0;
    private boolean thumbPicDownLoadStatus = false;

    ClassroomMsgSession.ClassroomInfoHolder infoHolder;
    private long lessonId;

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this.infoHolder = infoHolder;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setThumbPicUrl(String thumbPicUrl) {
        this.thumbPicUrl = thumbPicUrl;
    }

    public void setThumbPicResId(int thumbPicResId) {
        this.thumbPicResId = thumbPicResId;
        // Shows the resource at once, as well as storing its id. It relies on the context field
        // that init sets during construction.
        setImageDrawable(context.getResources().getDrawable(thumbPicResId));
    }

    public void setThumbPicDownLoadStatus(boolean thumbPicDownLoadStatus) {
        this.thumbPicDownLoadStatus = thumbPicDownLoadStatus;
    }

    public boolean getThumbPicDownLoadStatus() {
        return thumbPicDownLoadStatus;
    }

    public ChatMsgBubbleImageView(Context context) {
        super(context);
        init(context);
    }

    public ChatMsgBubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        Bitmap defaultMsgImage = null;
        this.context = context;
        // If decoding fails, including with OutOfMemoryError, the error is logged and init returns
        // early. Max size, padding and the click listener then stay unset, and the shared size
        // keeps its earlier value.
        try {
            defaultMsgImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_msg_pic);
        } catch (OutOfMemoryError e) {
            LogUtils.e("bitmapException", e.getMessage());
            return;
        } catch (Exception e) {
            LogUtils.e("bitmapException", e.getMessage());
            return;
        }
        imageWidth = defaultMsgImage.getWidth();
        imageHeight = defaultMsgImage.getHeight();
        this.setMaxWidth(imageWidth);
        this.setMaxHeight(imageHeight);

        // The padding is given in raw pixels: 10 on the left and right, and 5 on the top and
        // bottom.
        setPadding(10, 5, 10, 5);
        setOnClickListener(new BubbleImageClickListener(this));

        // Only the dimensions were needed, so the decoded bitmap is recycled right after they are
        // read.
        if (defaultMsgImage != null && !defaultMsgImage.isRecycled()) {
            defaultMsgImage.recycle();
        }
    }

    /**
     * 自定义圆角bitmap创建方法
     */
    private Bitmap createRoundedBitmap(Bitmap bitmap, int pixels) {
        // An opaque rounded rectangle is drawn as a mask, with pixels as both corner radii. The
        // source is then drawn with SRC_IN, so only its pixels inside the mask are kept and the
        // corners end up transparent. Only the alpha of the paint colour matters for the mask.
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clearing to fully transparent makes everything outside the rounded mask stay transparent
        // after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        bitmap.getWidth();
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The checks read the measured size from the previous pass, before super runs. On a first
        // pass both values are 0, so super.onMeasure decides. Example with bounds 200x150: a
        // previous size of 300x100 gives 200x100, and super is not called.
        if (getMeasuredWidth() > imageWidth && getMeasuredHeight() > imageHeight)
            setMeasuredDimension(imageWidth, imageHeight);
        else if (getMeasuredWidth() > imageWidth && getMeasuredHeight() <= imageHeight)
            setMeasuredDimension(imageWidth, getMeasuredHeight());
        else if (getMeasuredWidth() <= imageWidth && getMeasuredHeight() > imageHeight)
            setMeasuredDimension(getMeasuredWidth(), imageHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
