/*
 * Draws a role badge behind the text of a study-group chat bubble. setRole picks a drawable for
 * roles 0 and 2, decodes it and scales it to 36×20 dp. onDraw then paints that bitmap at the
 * view's top-left corner before the superclass draws the text, so the text lies over the badge.
 * The badge fields are only filled through setRole.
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

public class SGFlowerMsgBubbleTextView extends ChatMsgBubbleTextView {

    private Bitmap badgeBitmap;
    private Paint badgePaint;
    private Rect badgeRect;
    private int role;

    public SGFlowerMsgBubbleTextView(Context context) {
        super(context);
        // Minimum height equals the 20 dp badge height, so a one-line bubble is at least as tall
        // as the badge.
        setMinHeight(Utils.dp2px(20.0F));
        setLineSpacing(Utils.dp2px(2.0F), 1.0f);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only roles 0 and 2 get a badge; for any other role, a bitmap from an earlier setRole
        // stays in the fields but is not drawn.
        if (this.role == 0 || this.role == 2) {
            LogUtils.d("Canvas", "mRole %s", this.role);
            // Source and destination are the same rect at the origin, so the pre-scaled bitmap is
            // copied 1:1 into the top-left 36×20 dp.
            canvas.drawBitmap(this.badgeBitmap, this.badgeRect, this.badgeRect, this.badgePaint);
        }
        super.onDraw(canvas);
    }

    public void setRole(@Role int role) {
        this.role = role;
        // Roles other than 0 and 2 leave the badge fields unchanged.
        switch (this.role) {
            case 0:
                setDrawable(R.drawable.sg_label_teacher);
                break;
            case 2:
                setDrawable(R.drawable.sg_label_student);
                break;
        }
    }

    private void setDrawable(@DrawableRes int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        bitmap = scaleBitmap(bitmap, Utils.dp2px(36.0F), Utils.dp2px(20.0F));
        setBitmap(bitmap);
    }

    private void setBitmap(Bitmap bitmap) {
        this.badgeBitmap = bitmap;
        this.badgePaint = new Paint();
        // The rect equals the scaled bitmap size, so onDraw copies it without further scaling.
        this.badgeRect = new Rect(0, 0, Utils.dp2px(36.0F), Utils.dp2px(20.0F));
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch to exactly the target size, ignoring aspect ratio; e.g.
        // a 72×30 source scaled to 36×20 uses factors 0.5 and about 0.667.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
