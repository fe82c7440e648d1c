/*
 * Shows a clickable comment tile with a read-only rating bar, a subtitle and a new-flag icon.
 * setLessonInfo copies the lesson's ids into the shared FlutterCommentMgr parameters.
 * setRatingViewState picks the tile's state from a CommentNode: an existing rating, then purchase
 * age, then watched time. Some paths set the state directly through setState, and others start an
 * async UserDB read of a per-lesson key whose callback decides later.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.GrayableImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

public class CourseLessonRatingView extends FrameLayout {

    private RatingBar ratingBar = null;
    private TextView subTitleView = null;
    private View newFlagView = null;
    PbLessonInfo.LessonInfo lessonInfo = null;
    /**
     * Thirty days in seconds (30 × 86,400), added to the purchase time in seconds.
     */
    public static final long THIRTY_DAYS_SECONDS = 2592000L;
    /**
     * Fifteen minutes in seconds (15 × 60), the watched time at which the tile stops showing the
     * before-15-minutes text.
     */
    public static final long FIFTEEN_MINUTES_SECONDS = 900L;

    public CourseLessonRatingView(Context context) {
        super(context);
        initView(context);
    }

    public CourseLessonRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (null == context) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.task_card_view_item_with_rating, this);
        setBackground(getResources().getDrawable(R.drawable.task_item_bkg));
        subTitleView = (TextView) findViewById(R.id.sub_text);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // Indicator mode makes the bar display-only, so taps go to the tile's own click listener.
        ratingBar.setIsIndicator(true);
        newFlagView = (View) findViewById(R.id.new_ico);

        setOnClickListener(new RatingCommentClickListener(this));
    }

    public void setLessonInfo(PbLessonInfo.LessonInfo lessonInfo) {
        this.lessonInfo = lessonInfo;
        // lessonInfo must be non-null. The ids go into FlutterCommentMgr's single shared map, so
        // the lesson set most recently wins.
        FlutterCommentMgr.getInstance().setParams(this.lessonInfo.uint32_course_id.get(), this.lessonInfo.uint64_lesson_id.get(), this.lessonInfo.uint64_teacher_id.get());
    }

    public void setCommentEnable(boolean enable) {
        if (enable) {
            setEnabled(true);
            GrayableImageView icon = (GrayableImageView) findViewById(R.id.icon);
            // 255 is full opacity; the disabled branch dims the icon to 100.
            icon.setImageAlpha(255);
            ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.task_main_text_color));
        } else {
            // The tile is still greyed out here, but when canUserEnterAnyTask returns true it
            // stays clickable.
            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }

            ((GrayableImageView) findViewById(R.id.icon)).setImageAlpha(100);
            ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.gray_main_text_color));
        }
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setRatingBarVisibility(boolean show) {
        ratingBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNewFlagShow(boolean show) {
        newFlagView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRating(int rate) {
        ratingBar.setRating(rate);
    }

    /**
     * 设置评论状态
     *
     * @param enable
     * @param showNew
     * @param subTitle    如果不需要修改副标题文字，传空
     * @param showRatingBar
     * @param ratingNumber    设置为-1，则不改评论值
     */
    public void setState(boolean enable, boolean showNew, String subTitle, boolean showRatingBar, int ratingNumber) {
        setCommentEnable(enable);
        setNewFlagShow(showNew);
        // Only null keeps the current subtitle; an empty string clears it.
        if (null != subTitle) {
            setSubTitle(subTitle);
        }
        if (showRatingBar) {
            setRatingBarVisibility(true);
            // Negative values such as -1 keep the bar's current rating.
            if (ratingNumber >= 0) {
                setRating(ratingNumber);
            }
        } else {
            setRatingBarVisibility(false);
        }
    }

    public void setRatingViewState(CourseLessonListDataMgr.CommentNode node) {
        // Checks run in order: a rating wins over purchase time, which wins over watched time, so
        // a purchased node never reaches the 15-minute check.
        if (node.rating > 0) {
            // The rating is cast to int, dropping any fraction, and the subtitle is cleared.
            setState(true, false, "", true, (int) node.rating);
        } else if (node.purchaseTime > 0) {
            long lPurchased = node.purchaseTime;
            long currentSeconds = KernelUtil.currentTimeMillis() / 1000;
            // purchaseTime is divided by 1000 so the comparison is in seconds. A purchase at
            // 1,000,000,000,000 ms gives a cutoff of 1,002,592,000 s, and any current second above
            // that counts as more than 30 days.
            boolean isMoreThan30Days = currentSeconds > lPurchased / 1000 + THIRTY_DAYS_SECONDS;
            if (isMoreThan30Days) {
                if (node.rating > 0) {
                    setState(true, false, "", true, (int) node.rating);
                } else {
                    setState(false, false, getContext().getString(R.string.comment_subtitle_after_30day), false, -1);
                }
            } else {
                if (node.rating > 0) {
                    setState(true, false, "", true, (int) node.rating);
                } else {
                    // Until RatingDbResultCallback receives this lesson's review-click value, the
                    // tile keeps its previous state.
                    UserDB.readUserValueAsync(new RatingDbResultCallback(this), "lesson_item_review_click_" + node.lessonId);
                }
            }
        } else if (node.elapsedSeconds > 0) {
            // Exactly 900 seconds already counts as reached.
            boolean isMoreThan15mins = node.elapsedSeconds >= FIFTEEN_MINUTES_SECONDS;
            if (isMoreThan15mins) {
                UserDB.readUserValueAsync(new WatchedRatingDbResultCallback(this), "lesson_item_review_click_" + node.lessonId);
            } else {
                setState(false, false, getContext().getString(R.string.comment_subtitle_before_15mins), false, -1);
            }
        } else {
            // With no rating, purchase time or watched time, the tile shows the before-15-minutes
            // text and is disabled.
            setState(false, false, getContext().getString(R.string.comment_subtitle_before_15mins), false, -1);
        }
    }

}
