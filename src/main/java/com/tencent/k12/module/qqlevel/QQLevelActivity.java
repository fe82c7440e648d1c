/*
 * Shows a screen with study time data: whether QQ level acceleration is on, the rating guide state
 * and today's total study time. It has buttons to reset the guide count, clear today's study time
 * and reload the bundle. All views are built in code inside one vertical layout, and each button
 * hands its work to a separate listener class along with the text view it should update.
 */
package com.tencent.k12.module.qqlevel;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.common.utils.StudyTimeUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.commentguide.CommentGuideHelper;

public class QQLevelActivity extends CommonActionBarActivity {
    private LinearLayout contentLayout;
    boolean mGuideShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle("学习时长数据");
        setActionBar(actionBar);
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding here and in addInfoText is 20 raw pixels, not dp.
        contentLayout.setPadding(20, 20, 20, 20);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentLayout);
        // Reads the remote config through isEnabled on each creation, so the text reflects the
        // config at the time the screen opens.
        addInfoText(QQLevelMgr.getInstance().isEnabled() ? "QQ等级加速已开启" : "QQ等级加速已关闭");

        // Starts with no text; the same view goes to both QQLevelReadCallback and
        // ClearGuideClickListener.
        final TextView guideInfoView = addInfoText(null);
        CommentGuideHelper.hasShowGuide(new QQLevelReadCallback(this, guideInfoView));

        Button clearGuideButton = new Button(this);
        clearGuideButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        clearGuideButton.setPadding(0, 20, 0, 20);
        clearGuideButton.setText("重置引导框次数");
        clearGuideButton.setOnClickListener(new ClearGuideClickListener(this, guideInfoView));

        contentLayout.addView(clearGuideButton);
        // The total is shown in milliseconds as StudyTimeUtils returns it; timeView is handed to
        // the reset listener.
        TextView timeView = addInfoText("今日学习总时长是 " + StudyTimeUtils.getTodayTime() + " ms");
        Button resetTimeButton = new Button(this);
        resetTimeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        resetTimeButton.setPadding(0, 20, 0, 20);
        resetTimeButton.setText("清空今天的学习时长数据");
        resetTimeButton.setOnClickListener(new ResetStudyTimeClickListener(this, timeView));
        contentLayout.addView(resetTimeButton);
        Button getOutButton = new Button(this);
        getOutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        getOutButton.setPadding(0, 20, 0, 20);
        getOutButton.setText("重新加载bundle");
        getOutButton.setOnClickListener(new RnGetOutClickListener(this));
        contentLayout.addView(getOutButton);

    }

    /**
     * Appends a full-width text row with vertical padding to contentLayout and returns it so the
     * caller can update it later; it must run after onCreate has created contentLayout.
     */
    private TextView addInfoText(String text) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, 20, 0, 20);
        textView.setText(text);
        contentLayout.addView(textView);
        return textView;
    }

}
