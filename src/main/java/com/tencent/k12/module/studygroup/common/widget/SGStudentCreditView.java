/*
 * Draws a centred row of a name, a coin icon and a count on top of whatever the TextView itself
 * renders. setRedPacketCount sets the name and the count, while increaseRedPacketCount sets only
 * the count; both cap the count at 9999 and call invalidate. onDraw measures the shortened name
 * and the count, centres the whole row, and places text, icon and number from left to right.
 * onLayout caches the view size that onDraw centres against.
 */
package com.tencent.k12.module.studygroup.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

public class SGStudentCreditView extends TextView {
    private int coinSize;
    private Bitmap coinBitmap;
    private String label;
    private int redPacketCount;
    private int viewWidth;
    private int viewHeight;
    private Paint textPaint;
    private int padding;
    private Rect coinSrcRect;
    private Rect coinDstRect;


    public SGStudentCreditView(Context context) {
        this(context, null);
    }

    public SGStudentCreditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGStudentCreditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The coin is decoded and scaled once to 11 dp square; the source rect covers that whole
        // scaled bitmap, and only the destination rect moves on each draw.
        coinSize = Utils.dp2px(11);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sg_fish_coin);
        bitmap = scaleBitmap(bitmap, coinSize, coinSize);
        coinBitmap = bitmap;
        label = "";
        redPacketCount = 0;
        textPaint = new Paint();
        padding = Utils.dp2px(2);
        coinSrcRect = new Rect(0, 0, coinSize, coinSize);
        coinDstRect = new Rect(0, 0, coinSize, coinSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        // Width and height are cached here for onDraw; before the first layout both are 0, so the
        // row would centre on the origin.
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is set on every draw because the same paint measures and draws both strings,
        // and the measurements below depend on it.
        textPaint.setTextSize(Utils.sp2px(10));

        float coinWidth = coinSize;
        float countWidth = textPaint.measureText(String.valueOf(redPacketCount));
        String newLabel = abbreviateLabel(label);
        float labelWidth = textPaint.measureText(newLabel);

        // Row width is label + coin + count plus one padding on each side of the coin; e.g. a 100
        // px view with label 20, count 15, coin 11 and padding 2 gives a 50 px row and startX 25.
        float startX = viewWidth * 1.0f / 2 - (labelWidth + countWidth + coinWidth + padding * 2) / 2;
        float centerY = viewHeight * 1.0f / 2;
        // The baseline sits half the 10 sp text size below the centre line, which roughly centres
        // the glyphs vertically.
        float y = centerY + Utils.sp2px(10) * 1.0f / 2;

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        canvas.drawText(newLabel, startX, y, textPaint);

        // Continuing the example, the coin spans x 47 to 58 and is shifted down 1 dp; coinEndX is
        // truncated to an int.
        int coinEndX = (int) (startX + labelWidth );
        int coinTopY = ((int) (centerY - coinSize / 2));
        coinDstRect.set(coinEndX + padding, coinTopY + Utils.dp2px(1), coinEndX + padding + coinSize, ((int) (centerY + coinSize / 2)) + Utils.dp2px(1));
        canvas.drawBitmap(coinBitmap, coinSrcRect, coinDstRect, textPaint);

        // The count starts after the coin and its second padding, at x 60 in the example.
        int textEndX = coinEndX + padding * 2 + coinSize;
        canvas.drawText(String.valueOf(redPacketCount), textEndX, y, textPaint);
    }

    /**
     * 设置红包数
     *
     * @param name    学生名字
     * @param newCoin 红包数
     */
    public void setRedPacketCount(String name, int newCoin) {
        label = TextUtils.isEmpty(name) ? "" : name;
        // A null or empty name becomes an empty label; counts above 9999 show as 9999, e.g. 12000
        // is drawn as 9999.
        redPacketCount = Math.min(newCoin, 9999);
        invalidate();
    }

    /**
     * 增加红包数
     *
     * @param oldCoin 原始红包数
     * @param newCoin 新红包数
     */
    public void increaseRedPacketCount(int oldCoin, int newCoin) {
        // Sets the count to newCoin, capped at 9999, and leaves the label as it is.
        redPacketCount = Math.min(newCoin, 9999);
        invalidate();
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Names of up to 4 characters pass unchanged; longer ones keep their first 3 characters plus
     * "...", so a 6-character name is drawn as 3 characters and the ellipsis.
     */
    private String abbreviateLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        if (label.length() <= 4) {
            return label;
        }
        return label.substring(0, 3) + "...";
    }
}
