/*
 * Shows logistics cards in a centred ViewPager that zooms and fades its side pages, with a row of
 * dot indicators below. setData installs the list and adapter, then builds the dots once;
 * updateDots moves the highlight, shrinking and sliding the dots when there are more than 6 real
 * items. Dot state is kept in dotImages, which must stay in step with dotLayout's children, and in
 * the shared counters dotIndex, dotPosition, forward and wasForward. Touches stop and restart a
 * 2500 ms delayed task on the handler.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.coverflow.core.PagerContainer;
import com.tencent.pbLogistics.PbLogistics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LogisticsViewPager extends LinearLayout {

    private static final String TAG = "LogisticsViewPager";
    ViewPager viewPager;
    int currentPage;
    /**
     * Backing list for the adapter. Its size is used with realSize in updateDots, and the two can
     * differ because realSize is passed separately to setData.
     */
    List<PbLogistics.ExpressCardInfo> cardList = new ArrayList<PbLogistics.ExpressCardInfo>();
    private PagerContainer pagerContainer;
    private LinearLayout dotLayout;// dot容器
    private LogisticsPagerAdapter adapter;
    /**
     * Kept in the same order as dotLayout's children; the add, remove and delete code relies on
     * index i in one matching index i in the other.
     */
    private List<ImageView> dotImages = new ArrayList<ImageView>();
    /**
     * Count of real items, set by setData. It decides whether the dots use the simple mode (6 or
     * fewer) or the sliding mode.
     */
    int realSize = 0;
    public int lastIndex = -1;
    /**
     * Read by updateDots together with wasForward, which stores the direction seen at the previous
     * updateDots call; the four combinations select the four branches there.
     */
    boolean forward = true;
    /**
     * dotIndex is the dot highlighted last. dotPosition is the dot to highlight next and is
     * clamped to 0..5, the six dots in sliding mode.
     */
    int dotIndex = 0;
    int dotPosition = 0;
    private boolean wasForward = true;
    int offset = 0;

    public LogisticsViewPager(Context context) {
        super(context);
        initView(context);
    }

    public LogisticsViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticsViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_logistics_pager, this);
        pagerContainer = findViewById(R.id.flow_pager_container);
        viewPager = findViewById(R.id.over_pager);
        dotLayout = findViewById(R.id.dot_ly);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        int width = 330;  //viewpager总宽度
        int width1 = 360;
        // The pager takes 330/360 of the screen width; for example, a 1080 px wide screen gives
        // 1080 * 330 / 360 = 990 px, centred, with a height of 90 dp.
        width = screenWidth * width / width1;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = width;
        params.height = Utils.dp2px(90);
        viewPager.setLayoutParams(params);
        // 设置ViewPager的左右页卡预加载数量。
        viewPager.setOffscreenPageLimit(10);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        addPageListener();
        adapter = new LogisticsPagerAdapter();
        try {
            // Swaps the ViewPager's private mScroller field for a FixedSpeedScroller set to 300
            // ms. If the field is not found or cannot be set, the exception is only printed and
            // the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");

            field.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());

            field.set(viewPager, scroller);

            scroller.setmDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so handler and autoScrollTask already
     * exist when initView runs.
     */
    Handler handler = new PageSwitchHandler(this);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press cancels the pending task; each move and the release post it again, so it runs
        // only 2500 ms after the last touch movement. The event is still passed to the default
        // handling, so interception works as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: // 按住移动
                startService();
                break;
            case MotionEvent.ACTION_UP: // 松开事件
                startService();
                break;
            case MotionEvent.ACTION_DOWN: // 按住事件
                stopService();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With one real item or none, move events are consumed here and do not reach the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_MOVE && realSize <= 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    Runnable autoScrollTask = new AutoScrollTask(this);

    public void startService() {
        // Removing the task first keeps at most one copy of it waiting on the handler, so calling
        // this again only pushes the delay back.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 2500);
    }

    public void stopService() {
        handler.removeCallbacks(autoScrollTask);
    }

    private void addPageListener() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Creates a new LogisticsItemView for each page it is asked for and removes it when the pager
     * drops it; no views are reused.
     */
    private class LogisticsPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogisticsItemView itemView = new LogisticsItemView(getContext());
            // Gets the card by list index, so the page count and positions follow cardList, not
            // realSize.
            itemView.updateUI(cardList.get(position), position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            if (cardList == null) {
                return 0;
            }
            return cardList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public void setData(List<PbLogistics.ExpressCardInfo> data, int listRealSize) {
        LogUtils.i(TAG, "setData listRealSize = " + listRealSize);
        forward = true;
        cardList = data;
        // The adapter is set on the container's pager, and the other calls below use the viewPager
        // field.
        pagerContainer.getViewPager().setAdapter(adapter);
        adapter.notifyDataSetChanged();
        realSize = listRealSize;
        LogUtils.i(TAG, "setData mDotIvs.size() = " + dotImages.size());
        // Dots are built only while the list is empty; later setData calls keep the existing dots
        // unless deleteDotImages ran first.
        if (dotImages.size() == 0) {
            setDotImages(true);
        }
        // Each setData call opens on item 1, not item 0.
        viewPager.setCurrentItem(1);
    }

    final void setDotImages(boolean ifFirst) {
        LogUtils.i(TAG, "setDotImages mExpressList.size = " + cardList.size());

        // An empty list builds no dots. With exactly one card, a single dot is shown already
        // selected, and updateDots is not called.
        if (cardList.size() == 0) {
            return;
        }

        // 单独处理
        if (cardList.size() == 1) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(Utils.dp2px(3), 0, Utils.dp2px(3), 0);

            imageView.setLayoutParams(lp);

            imageView.setImageResource(R.drawable.express_delivery_point_selected);
            dotLayout.addView(imageView);
            dotImages.add(imageView);
            return;
        }

        // Builds min(realSize, 6) dots and resets the direction and dot counters. For example,
        // realSize 4 gives 4 large dots, and updateDots(0) then selects dot 0. realSize 10 gives 6
        // dots with dot 0 selected, and updateDots(0) turns dot 5 into the little dot.
        final int num = (realSize < 6 ? realSize : 6);//对dot指示器的数量限制在6个之内，多余的item在滑动时再进行添加
        dotIndex = 0;
        dotPosition = 0;
        forward = true;
        wasForward = true;
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(Utils.dp2px(3), 0, Utils.dp2px(3), 0);

            imageView.setLayoutParams(lp);

            if (realSize > 6) {
                if (i == 0) {
                    imageView.setImageResource(R.drawable.express_delivery_point_selected);
                }
                else {
                    imageView.setImageResource(R.drawable.express_delivery_point_big);
                }
            } else {
                imageView.setImageResource(R.drawable.express_delivery_point_big);
            }
            dotLayout.addView(imageView);
            dotImages.add(imageView);
        }
        if (ifFirst) {
            updateDots(0);
        }
    }

    public void deleteDotImages() {
        // Removes the first child each time, which relies on dotLayout holding only these dots, in
        // list order.
        while (dotImages.size() > 0) {
            ImageView imageView = (ImageView) dotLayout.getChildAt(0);
            dotLayout.removeView(imageView);
            dotImages.remove(0);
        }
    }

    /**
     * Moves the highlight for the page at position. Positions outside 0..realSize-1, or a call
     * before any dots exist, are ignored.
     */
    final void updateDots(int position) {
        if (dotLayout == null) {
            return;
        }
        if (position >= realSize || cardList == null || dotImages == null || dotImages.size() <= 0 || position < 0) {
            return;
        }

        if (dotPosition >= 0 && dotPosition <= 5 && dotIndex >= 0 && dotIndex <= 5) {
        }

        // Simple mode: clear every dot, then select the one at position; for example, realSize 4
        // and position 2 select dot 2. The size check stops the loop if there are fewer dots than
        // realSize.
        if (realSize <= 6) {
            for (int i = 0; i < realSize; i++) {
                if (i >= dotImages.size()) {
                    return;
                }
                dotImages.get(i).setImageResource(R.drawable.express_delivery_point_big);
            }
            dotImages.get(position).setImageResource(R.drawable.express_delivery_point_selected);
            return;
        }

        /**
         * 持续向后翻页
         */
        if (forward == true && wasForward == true) {
            // Paging forward again: position 0 makes the last dot little. Positions 1 to 4 move
            // the highlight one dot to the right, and it stops at dot 5.
            if (position == 0) {
                int max = dotImages.size() - 1;
                dotImages.get(max).setImageResource(R.drawable.express_delivery_point_little);
            } else if (position > 0 && position < 5) {
                dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition < 5) {
                    dotPosition++;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);

                dotIndex = dotPosition;
            } else if (position >= 5 && position < realSize - 1) {
                if (dotIndex > 3) {
                    slideLeftAnimation(position);
                } else {
                    dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                    if (dotPosition < 5) {
                        dotPosition++;
                    }
                    dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);

                    dotIndex = dotPosition;
                }

            } else {
                // The last real position selects the last dot and clears the one before it.
                if (dotPosition < 5) {
                    dotPosition++;
                }
                dotImages.get(dotImages.size() - 2).setImageResource(R.drawable.express_delivery_point_big);
                dotImages.get(dotImages.size() - 1).setImageResource(R.drawable.express_delivery_point_selected);
                dotIndex = dotPosition;
            }
            wasForward = forward;
            return;
        }
        /**
         * 由向后翻页转为向前翻页
         */
        else if (forward == false && wasForward == true) {
            // Direction changed to backward: the highlight steps one dot left. If it was on dot 0,
            // it jumps to dot 5 instead, and dot 0 shrinks to 0.67.
            if (dotIndex == 5) {//dotIndex 最后一个被高亮
                dotImages.get(5).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition > 0) {
                    dotPosition--;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);
            } else if (dotIndex == 0) {//第一个dot高亮时，改为最后一个高亮
                dotImages.get(5).setImageResource(R.drawable.express_delivery_point_selected);
                dotImages.get(0).setImageResource(R.drawable.express_delivery_point_big);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(0), "scaleX", dotImages.get(0).getScaleX(), 0.67f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(0), "scaleY", dotImages.get(0).getScaleY(), 0.67f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.setDuration(30);
                set.start();
                dotPosition = 5;
            } else {
                dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition > 0) {
                    dotPosition--;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);
            }
            dotIndex = dotPosition;
            wasForward = forward;
            return;
        }

        /**
         * 持续向前翻页
         */
        else if (forward == false && wasForward == false) {

            // Paging backward again. Near the start, with position below 4 and dotPosition below
            // 2, the row slides right. Otherwise the highlight steps left and stops at dot 0.
            if (position > 0 && position < cardList.size() - 6) {
                if (position < 4 && dotPosition < 2) {
                    slideRightAnimation(position);
                } else {
                    dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                    if (dotPosition > 0) {
                        dotPosition--;
                    }
                    dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);

                    dotIndex = dotPosition;
                }

            } else if (position >= cardList.size() - 6 && position < realSize - 1) {
                dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition > 0) {
                    dotPosition--;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);

                dotIndex = dotPosition;
            } else if (position == 0) {
                if (dotPosition > 0) {
                    dotPosition--;
                }
                dotImages.get(0).setImageResource(R.drawable.express_delivery_point_selected);
                dotImages.get(1).setImageResource(R.drawable.express_delivery_point_big);

                dotIndex = dotPosition;
            } else {
                // Any other position, such as the last one, grows the last dot back to full size
                // and selects it, and makes dot 0 little.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(dotImages.size() - 1), "scaleX", dotImages.get(dotImages.size() - 1).getScaleX(), 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(dotImages.size() - 1), "scaleY", dotImages.get(dotImages.size() - 1).getScaleY(), 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.setDuration(30);
                set.start();
                dotImages.get(dotImages.size() - 1).setImageResource(R.drawable.express_delivery_point_selected);

                dotImages.get(0).setImageResource(R.drawable.express_delivery_point_little);

                dotIndex = dotPosition;
            }
            wasForward = forward;
            return;
        }

        /**
         * 由向前翻页转为向后翻页
         */
        else if (forward == true && wasForward == false) {
            // Direction changed to forward: the highlight steps one dot right. If it is already on
            // dot 5, it stays there.
            if (dotIndex == 0) {//dotIndex 第一个被高亮
                dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition < 5) {
                    dotPosition++;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);
            } else if (dotIndex == 5) {//dotIndex 最后一个是高亮，保持不变

            } else {
                dotImages.get(dotIndex).setImageResource(R.drawable.express_delivery_point_big);
                if (dotPosition < 5) {
                    dotPosition++;
                }
                dotImages.get(dotPosition).setImageResource(R.drawable.express_delivery_point_selected);
            }

            dotIndex = dotPosition;
            wasForward = forward;
        }
    }

    /**
     * Drops the first dot, moves each remaining dot left by its layout width plus the 3 dp margin,
     * and shrinks the new first dot to 0.67. It then grows and selects the dot now at index 4,
     * appends a little dot at the end, and clears the dot at index 3. dotIndex and dotPosition are
     * left unchanged.
     */
    private void slideLeftAnimation(int position) {
        int moveX; //移动距离
        //左移（后面向前）
        ImageView pic = (ImageView) dotLayout.getChildAt(0);
        dotLayout.removeView(pic);
        dotImages.remove(0);
        for (int i = 0; i < dotImages.size(); i++) {
            if (i == 0) {
                moveX = dotImages.get(i).getLayoutParams().width + Utils.dp2px(3);

            } else {
                moveX = dotImages.get(i).getLayoutParams().width + Utils.dp2px(3);
            }
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(dotImages.get(i), "translationX", 0, -moveX);
            moveIn.setDuration(300);
            if (i == 0) {//第一个缩小
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(i), "scaleX", dotImages.get(i).getScaleX(), 0.67f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(i), "scaleY", dotImages.get(i).getScaleY(), 0.67f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY).with(moveIn);
                set.setDuration(300);
                set.start();
            } else if (i == 4) {//第五个放大
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(i), "scaleX", dotImages.get(i).getScaleX(), 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(i), "scaleY", dotImages.get(i).getScaleY(), 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY).with(moveIn);
                set.setDuration(30);
                set.start();
                dotImages.get(i).setImageResource(R.drawable.express_delivery_point_selected);
            } else {
                moveIn.start();
            }

        }
        ImageView imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(Utils.dp2px(3), 0, Utils.dp2px(3), 0);

        imageView.setLayoutParams(lp);

        imageView.setImageResource(R.drawable.express_delivery_point_little);

        dotLayout.addView(imageView);
        dotImages.add(imageView);

        dotImages.get(dotImages.size() - 3).setImageResource(R.drawable.express_delivery_point_big);

        moveX = dotImages.get(dotImages.size() - 1).getLayoutParams().width + Utils.dp2px(3);

        ObjectAnimator moveIn = ObjectAnimator.ofFloat(dotImages.get(dotImages.size() - 1), "translationX", 0, -moveX);
        moveIn.setDuration(300);
        moveIn.start();
    }

    /**
     * Mirror of slideLeftAnimation. It drops dot 5, moves the rest right, shrinks the last one and
     * grows the first. It then inserts a little dot at index 0 with a 6 dp right margin, selects
     * dot 1 and clears dot 2. It expects exactly 6 dots on entry.
     */
    private void slideRightAnimation(int position) {
        LogUtils.i(TAG, "slideRightAnimation positions=" + position);

        int moveX; //移动距离
        //右移（前面向后）
        ImageView pic = (ImageView) dotLayout.getChildAt(5);
        dotLayout.removeView(pic);
        dotImages.remove(5);
        for (int i = 0; i < dotImages.size(); i++) {
            if (i == 4) {
                moveX = dotImages.get(i).getLayoutParams().width + Utils.dp2px(3);

            } else {
                moveX = dotImages.get(i).getLayoutParams().width + Utils.dp2px(3);
            }
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(dotImages.get(i), "translationX", 0, moveX);
            moveIn.setDuration(300);
            if (i == dotImages.size() - 1) {//最后一个缩小
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(i), "scaleX", dotImages.get(i).getScaleX(), 0.67f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(i), "scaleY", dotImages.get(i).getScaleY(), 0.67f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY).with(moveIn);
                set.setDuration(30);
                set.start();
            } else if (i == 0) {//第一个放大
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotImages.get(i), "scaleX", dotImages.get(i).getScaleX(), 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotImages.get(i), "scaleY", dotImages.get(i).getScaleY(), 1f);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY).with(moveIn);
                set.setDuration(30);
                set.start();
            } else {
                dotImages.get(i).setImageResource(R.drawable.express_delivery_point_big);
                moveIn.start();
            }
        }

        ImageView imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(Utils.dp2px(3), 0, Utils.dp2px(6), 0);

        imageView.setLayoutParams(lp);

        imageView.setImageResource(R.drawable.express_delivery_point_little);

        dotLayout.addView(imageView, 0);
        dotImages.add(0, imageView);

        dotImages.get(2).setImageResource(R.drawable.express_delivery_point_big);
        dotImages.get(1).setImageResource(R.drawable.express_delivery_point_selected);

        moveX = dotImages.get(0).getLayoutParams().width + Utils.dp2px(3);
        LogUtils.i(TAG, "moveX1");

        ObjectAnimator moveIn = ObjectAnimator.ofFloat(dotImages.get(0), "translationX", 0, moveX);
        moveIn.setDuration(300);
        moveIn.start();

    }


    /**
     * Scales each page between 0.85 and 1 and fades it between 0.5 and 1, depending on how far it
     * is from the centre. Pages more than one page away are made fully transparent.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float minScale = 0.85f;//最小缩放的倍数
        private static final float minAlpha = 0.5f;//最小透明度

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            Log.e("TAG", view + " , " + position + "");

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Shifts a shrunken side page back toward the centre by its lost horizontal
                    // margin, less half its vertical margin, so neighbours stay close to the
                    // middle page.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(minAlpha +
                        (scaleFactor - minScale) /
                                (1 - minScale) * (1 - minAlpha));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
