/*
 * Text view used for a chat row's name line that can paint a role label bitmap behind its text.
 * setRole picks a drawable for role 0 or 2, decodes it and scales it to 36 by 20 dp, and onDraw
 * draws it at the top-left before the text. SGChatItemLayout builds this view and sets role 0 on
 * it for hosts and assistants.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.studygroup.common.Role;

public class SGChatNameView extends TextView {

    /**
     * paint, bitmap and bounds are set together in setBitmap and stay null until a role of 0 or 2
     * is set.
     */
    private Paint paint;
    private Bitmap bitmap;
    private Rect bounds;
    private int role;

    public SGChatNameView(Context context) {
        this(context, null);
    }

    public SGChatNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGChatNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 最小高度 适配下
        setMinHeight(Utils.dp2px(20));
        // 该形式能够让拼接图片和文字更加合理
        setLineSpacing(Utils.dp2px(2), 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 显示身份标识图片
        if ((role == 0 || role == 2) && bitmap != null) {
            // The role check matters because a label from an earlier role 0 or 2 remains after the
            // role changes to another value.
            LogUtils.d("Canvas", "onDraw %s", role);
            // Source and target rect are equal and match the scaled bitmap, so the label is drawn
            // at full size at 0,0.
            canvas.drawBitmap(bitmap, bounds, bounds, paint);
        }
        // Drawing the label before the text lets the text sit on top of it.
        super.onDraw(canvas);
    }

    /**
     * For any other role only the field changes; the stored bitmap is kept but onDraw no longer
     * draws it.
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
        // The resource is decoded and scaled on every setRole call, including repeated calls with
        // the same role.
        setBitmap(scaleBitmap(BitmapFactory.decodeResource(getResources(), id), Utils.dp2px(36), Utils.dp2px(20)));
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();
        // Matches the 36 by 20 dp size the label was scaled to, anchored at the top-left corner.
        this.bounds = new Rect(0, 0, Utils.dp2px(36), Utils.dp2px(20));
    }

    private Bitmap scaleBitmap(Bitmap mBitmap,int newWidth, int newHeight) {
        //获得图片的宽高
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // For example, a 72 by 40 px source with a 108 by 60 px target gives factors of 1.5 on
        // both axes; differing factors distort the label.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // createBitmap applies the matrix to the full source with filtering, yielding a bitmap of
        // the requested size.
        matrix.postScale(scaleWidth, scaleHeight); return Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
    }
}
