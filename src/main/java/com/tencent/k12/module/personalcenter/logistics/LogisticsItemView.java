/*
 * Shows one logistics card as a page: it inflates a fixed layout, and updateUI then stores the
 * card and fills in the picture, status text, name and course start date from the card's fields.
 * Each fill step checks the stored card again, so updateUI with null keeps the earlier content.
 * One click listener that holds this view is attached when the layout is inflated.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pbLogistics.PbLogistics;

import java.util.Calendar;
import java.util.Locale;

public class LogisticsItemView extends FrameLayout {

    private static final String TAG = "LogisticsItemView";
    private RadiuImageView picView;
    private TextView statesView;
    private TextView startTimeView;
    private TextView classNameView;
    /**
     * Last card and position passed to updateUI. These are package-visible, so other classes in
     * this package can read what the view is showing.
     */
    PbLogistics.ExpressCardInfo cardInfo;
    int position;

    public LogisticsItemView(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public LogisticsItemView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public LogisticsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflates into this FrameLayout itself, so the findViewById calls below must come after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.layout_logistics_item, this);

        picView = findViewById(R.id.logistics_pic_iv);
        statesView = findViewById(R.id.logistics_states_tv);
        startTimeView = findViewById(R.id.course_start_time_tv);
        classNameView = findViewById(R.id.class_name_tv);
        setOnClickListener(new LogisticsItemClickListener(this));
    }

    public void updateUI(PbLogistics.ExpressCardInfo cardInfo, int position)
    {
        if (cardInfo == null)
        {
            return;
        }
        this.cardInfo = cardInfo;
        // The position is only stored; none of the fill methods below read it.
        this.position = position;
        loadImage();
        updateStatus();
        updateName();
        updateCourseTime();
    }

    private void loadImage()
    {
        if (cardInfo == null)
        {
            return;
        }
        String url = cardInfo.imageUrl.get();
        // A null or empty URL skips the image loader and shows the bundled default picture.
        if (!TextUtils.isEmpty(url))
        {
            EduImageLoader.getInstance().load(url).loadingFailed
                    (new ImageLoadingFailedListener(this))
                    .display(picView);
        } else
        {
            picView.setImageResource(R.drawable.icons_courier_details_default_pic);
        }
        picView.invalidate();
    }

    private void updateStatus()
    {
        if (cardInfo == null)
        {
            return;
        }
        String strStatus = cardInfo.status.get();
        if (!TextUtils.isEmpty(strStatus))
        {
            String strDesc = "";
            // Statuses are matched by exact string; any non-empty status not listed here is shown
            // with the shipped text.
            if (TextUtils.equals(strStatus, "UNSHIPPED"))
            {
                Calendar calendar = Calendar.getInstance();
                long expressTime = cardInfo.expressTime.get();
                LogUtils.i(TAG, "expressTime" + expressTime);
                // A zero time is treated as unknown and leaves strDesc empty for the check below;
                // any other value is taken as seconds, hence the multiply by 1000.
                if (expressTime != 0)
                {
                    calendar.setTimeInMillis(expressTime * 1000);
                    // Calendar.MONTH counts from 0, so January is read as 0 and becomes 1 here.
                    int mouth = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    strDesc = String.format("预计%d月%d日发货", mouth, day);
                }
            } else if (TextUtils.equals(strStatus, "TERMINATE_PICKED") || TextUtils.equals(strStatus, "STOP_DELIVER"))
            {
                strDesc = "停止寄送";
                // Only these two statuses also hide the course start date line.
                startTimeView.setVisibility(GONE);
            } else if (TextUtils.equals(strStatus, "PARTIAL_DELIVERY"))
            {
                strDesc = "部分已发货";
            } else
            {
                strDesc = "已发货";
            }
            // The status view is written only when this check on strDesc passes; otherwise it
            // keeps the text it already had.
            if (!Utils.judgeNullString(strDesc))
            {
                statesView.setText(strDesc);
            }
        }
    }

    private void updateName()
    {
        if (cardInfo == null)
        {
            return;
        }
        String name = cardInfo.name.get();
        if (!TextUtils.isEmpty(name))
        {
            classNameView.setText(name);
        }
    }

    private void updateCourseTime()
    {
        if (cardInfo == null)
        {
            return;
        }
        int iType = (int) cardInfo.type.get();
        // With type 2 the start-time view is left as it was.
        if (iType == 2)
        {
            //类型为2时不显示开课时间
            return;
        }
        // This changes the process-wide default locale, not only this view's, before the Calendar
        // below is created.
        Locale.setDefault(Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        long courseStartTime = cardInfo.courseBgtime.get();
        LogUtils.i(TAG, "courseStartTime" + courseStartTime);
        // courseBgtime is in seconds, like expressTime, so it is scaled to milliseconds the same
        // way.
        calendar.setTimeInMillis(courseStartTime * 1000);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String timeDesc = String.format(" (%d月%d日开课)", mouth, day);
        startTimeView.setText(timeDesc);
    }
}
