/*
 * Chat text bubble that can paint a role label bitmap behind its text. setRole picks a drawable
 * for role 0 or 2, decodes it and scales it to 36 by 20 dp; onDraw then draws that bitmap at the
 * top-left corner before the text is drawn. Other roles draw no label.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.annotation.DrawableRes;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleTextView;
import com.tencent.k12.module.studygroup.common.Role;

public class SGChatMsgBubbleTextView extends ChatMsgBubbleTextView {

    /**
     * paint, bitmap and bounds are all set together by setBitmap; until setRole selects role 0 or
     * 2 the bitmap stays null and nothing is drawn.
     */
    private Paint paint;
    private Bitmap bitmap;
    private Rect bounds;
    private int role;

    public SGChatMsgBubbleTextView(Context context) {
        super(context);
        // 最小高度 适配下
        setMinHeight(Utils.dp2px(20));
        // 该形式能够让拼接图片和文字更加合理
        setLineSpacing(Utils.dp2px(2), 1f);
        // 拼接后 如果文本两行 默认那边居中
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 显示身份标识图片
        if ((role == 0 || role == 2) && bitmap != null) {
            // The role check is repeated here because a bitmap from an earlier role 0 or 2 stays
            // set after switching to another role.
            LogUtils.d("Canvas", "mRole %s", role);
            // bounds matches the scaled bitmap's size, so using it as both source and target draws
            // the whole label unscaled at the view's top-left.
            canvas.drawBitmap(bitmap, bounds, bounds, paint);
        }
        // The label is drawn first, so the text draws over it.
        super.onDraw(canvas);
    }

    /**
     * Other role values only update the field; the old bitmap is kept but onDraw skips it.
     */
    public void setRole(@Role int role) {
        this.role = role;
        switch (this.role) {
            case 0:
                setDrawable(R.drawable.sg_label_teacher);
                break;
            case 2:
                setDrawable(R.drawable.sg_label_student);
                break;
            default:
        }
    }

    private void setDrawable(@DrawableRes int id) {
        // Each call decodes the resource again and scales it to the label size before storing it.
        setBitmap(scaleBitmap(BitmapFactory.decodeResource(getResources(), id), Utils.dp2px(36), Utils.dp2px(20)));
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();
        // The rect is the same 36 by 20 dp size the bitmap was scaled to, anchored at 0,0.
        this.bounds = new Rect(0, 0, Utils.dp2px(36), Utils.dp2px(20));
    }

    private Bitmap scaleBitmap(Bitmap mBitmap,int newWidth, int newHeight) {
        //获得图片的宽高
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // For example, a 72 by 40 px source and a 108 by 60 px target give scale factors of 1.5
        // and 1.5; unequal factors stretch the image.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The whole source is copied through the scale matrix with filtering on, so the result has
        // the requested width and height.
        matrix.postScale(scaleWidth, scaleHeight); return Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
    }
}
