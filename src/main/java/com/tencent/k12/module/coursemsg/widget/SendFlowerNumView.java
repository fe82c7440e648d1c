/*
 * Draws a flower count with digit images. initView picks the black or blue digit set by style
 * type, and setFlowerViewNum shows one to three digits, or 999 with a plus sign. The size methods
 * resize the digits and the x icon that the caller hands in through setTextXView. Digit resource
 * ids are stored in value order, so a digit's value is its index in currentDigits. initView must
 * run before setFlowerViewNum, and setTextXView must run before changeTextXSize.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SendFlowerNumView extends LinearLayout {
    /**
     * The x icon is not part of this layout; it comes from the caller and is only resized here.
     */
    private ImageView xView;
    private ImageView firstDigitView;
    private ImageView secondDigitView;
    private ImageView thirdDigitView;
    private ImageView plusView;
    private View rootView;
    private int styleType; // 礼物类型

    /**
     * A copy of one of the two tables below, rebuilt by every initView. It is empty until then, so
     * setFlowerViewNum fails before initView has run.
     */
    private List<Integer> currentDigits = new ArrayList<>();

    /**
     * Index i holds the image for digit i, from 0 to 9, and the arithmetic in setFlowerViewNum
     * depends on this order.
     */
    private List<Integer> blackDigits = new ArrayList<Integer>() {
        {
            add(R.drawable.flower_num_black_0);
            add(R.drawable.flower_num_black_1);
            add(R.drawable.flower_num_black_2);
            add(R.drawable.flower_num_black_3);
            add(R.drawable.flower_num_black_4);
            add(R.drawable.flower_num_black_5);
            add(R.drawable.flower_num_black_6);
            add(R.drawable.flower_num_black_7);
            add(R.drawable.flower_num_black_8);
            add(R.drawable.flower_num_black_9);
        }
    };

    /**
     * Same order as blackDigits; used for style types 8 and 11.
     */
    private List<Integer> blueDigits = new ArrayList<Integer>() {
        {
            add(R.drawable.flower_num_blue_0);
            add(R.drawable.flower_num_blue_1);
            add(R.drawable.flower_num_blue_2);
            add(R.drawable.flower_num_blue_3);
            add(R.drawable.flower_num_blue_4);
            add(R.drawable.flower_num_blue_5);
            add(R.drawable.flower_num_blue_6);
            add(R.drawable.flower_num_blue_7);
            add(R.drawable.flower_num_blue_8);
            add(R.drawable.flower_num_blue_9);
        }
    };

    public SendFlowerNumView(Context context) {
        super(context);
    }

    public SendFlowerNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SendFlowerNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextXView(ImageView xView) {
        this.xView = xView;
    }

    /**
     * 初始化数字视图，按类型选择数字图片
     */
    public void initView(int styleType) {
        this.styleType = styleType;
        if (rootView == null) {
            // Inflated once and attached to this view, so repeated initView calls reuse the same
            // digit views.
            rootView =  LayoutInflater.from(getContext()).inflate(R.layout.layout_flower_num, this, true);
        }
        firstDigitView = (ImageView) rootView.findViewById(R.id.flower_num_tv1);
        secondDigitView = (ImageView) rootView.findViewById(R.id.flower_num_tv2);
        thirdDigitView = (ImageView) rootView.findViewById(R.id.flower_num_tv3);
        plusView = (ImageView) rootView.findViewById(R.id.flower_plus_tv);

        // Clearing before refilling keeps exactly ten entries in the list.
        currentDigits.clear();
        // Only types 8 and 11 also switch the plus sign to blue; other types leave the plus image
        // as it is.
        if (this.styleType == 8 || this.styleType == 11) {
            currentDigits.addAll(blueDigits);
            plusView.setImageResource(R.drawable.flower_num_blue_plus);
        } else {
            currentDigits.addAll(blackDigits);
        }
    }

    /**
     * 根据数量设置对应的数字图片
     */
    public void setFlowerViewNum(int flowerNum) {
        // A negative count would pass a negative index to get(), which throws.
        if (flowerNum < 10) {
            // 一个数字
            firstDigitView.setImageResource(currentDigits.get(flowerNum));
            firstDigitView.setVisibility(View.VISIBLE);

        } else if (flowerNum < 100) {
            // 两个数字
            firstDigitView.setImageResource(currentDigits.get(flowerNum / 10));
            // For example, 47 gives 47/10 = 4 for the first view and 47%10 = 7 for the second.
            secondDigitView.setImageResource(currentDigits.get(flowerNum % 10));
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);

        } else if (flowerNum < 1000) {
            // For example, 305 gives 305/100 = 3, (305%100)/10 = 0 and (305%100)%10 = 5.
            firstDigitView.setImageResource(currentDigits.get(flowerNum / 100));
            secondDigitView.setImageResource(currentDigits.get((flowerNum % 100) / 10));
            thirdDigitView.setImageResource(currentDigits.get((flowerNum % 100) % 10));

            // Three digits switch to 17x22 dp digits and a 16x22 dp x. The large sizes come back
            // only through explicit calls, such as the one in
            // SendFlowerAnimationView.flowerViewOut.
            changeTextNumSize(SendFlowerNumView.FlowerTextSize.FLOWER_TEXT_SIZE1);
            changeTextXSize(SendFlowerNumView.XSize.SIZE_16x22);
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);
            thirdDigitView.setVisibility(View.VISIBLE);

        } else {
            // 超过999时显示 999+
            firstDigitView.setImageResource(currentDigits.get(9));
            secondDigitView.setImageResource(currentDigits.get(9));
            thirdDigitView.setImageResource(currentDigits.get(9));
            // Only this branch shows the plus sign, and dismissTextView hides it again.
            plusView.setVisibility(View.VISIBLE);

            changeTextNumSize(SendFlowerNumView.FlowerTextSize.FLOWER_TEXT_SIZE1);
            changeTextXSize(SendFlowerNumView.XSize.SIZE_16x22);
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);
            thirdDigitView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 根据需求改变图标大小
     * @param textSize
     */
    public void changeTextNumSize(FlowerTextSize textSize) {
        // The same LayoutParams instance is set on all three digit views, so afterwards they share
        // one object and any later change to it affects all of them.
        ViewGroup.LayoutParams params = firstDigitView.getLayoutParams();
        switch (textSize) {
            case FLOWER_TEXT_SIZE0:
                params.width = Utils.dp2px(28.0f);
                params.height = Utils.dp2px(36.0f);
                break;
            case FLOWER_TEXT_SIZE1:
                params.width = Utils.dp2px(17.0f);
                params.height = Utils.dp2px(22.0f);
                break;
            default:
                break;
        }
        firstDigitView.setLayoutParams(params);
        secondDigitView.setLayoutParams(params);
        thirdDigitView.setLayoutParams(params);
    }

    public void changeTextXSize(XSize xSize) {
        // xView must already have been set through setTextXView; its existing params object is
        // edited and then reapplied.
        ViewGroup.LayoutParams params = xView.getLayoutParams();
        switch (xSize) {
            case SIZE_26x36:
                params.width = Utils.dp2px(26.0f);
                params.height = Utils.dp2px(36.0f);
                break;
            case SIZE_16x22:
                params.width = Utils.dp2px(16.0f);
                params.height = Utils.dp2px(22.0f);
                break;
            default:
                break;
        }
        xView.setLayoutParams(params);
    }

    /**
     * Hides the digits and the plus sign but leaves xView alone; SendFlowerAnimationView hides the
     * x itself.
     */
    public void dismissTextView() {
        firstDigitView.setVisibility(GONE);
        secondDigitView.setVisibility(GONE);
        thirdDigitView.setVisibility(GONE);
        plusView.setVisibility(GONE);
    }

    /**
     * SIZE0 maps to 28x36 dp and SIZE1 to 17x22 dp in changeTextNumSize.
     */
    public enum FlowerTextSize {
        FLOWER_TEXT_SIZE0,
        FLOWER_TEXT_SIZE1,
    }

    public enum XSize {
        SIZE_26x36,
        SIZE_16x22,
    }

}
