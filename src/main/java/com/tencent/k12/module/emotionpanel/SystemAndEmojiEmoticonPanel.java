/*
 * Builds the emoticon panel for the combined system and emoji set by overriding initViews of
 * SystemEmoticonPanel, whose constructor inflates the layout and then calls initViews. The pager
 * gets the combined list, the indicator is built in mixed mode, and showBlankView then sizes the
 * pager and a blank spacer around the navigation bar.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.kernel.AppRunTime;

import java.util.List;

public class SystemAndEmojiEmoticonPanel extends SystemEmoticonPanel {

    public SystemAndEmojiEmoticonPanel(Context context, CallBack callback) {
        super(context, callback);
    }

    @Override
    protected void initViews(Context context, CallBack callback) {
        radioGroup = (EmoticonPagerRadioGroup) contentView.findViewById(R.id.radioButton);
        viewPager = (EmoticonViewPager) contentView.findViewById(R.id.viewPager);
        adapter = new EmoticonPagerAdapter(context, callback);

        List<EmoticonInfo> list = SystemAndEmojiEmoticonInfo.getEmoticonList();
        adapter.setList(list);
        adapter.setColumnRow(3, 7);
        adapter.setHasDeleteBtn(true);
        viewPager.setAdapter(adapter);
        // The group is registered as page listener and built in mixed mode before setCurrentItem,
        // so the page selection that follows updates its tab buttons and dots.
        radioGroup.setViewPager(viewPager);
        radioGroup.synButton(adapter.getCount(), true);
        viewPager.setCurrentItem(9);

        setBackgroundColor(Color.parseColor("#F3F3F3"));

        showBlankView();
    }

    public void showBlankView() { // 根据是否有导航栏来调整宽度
        View v = contentView.findViewById(R.id.blank);
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        // The spacer's width is set to the navigation bar height as reported by
        // NavigationBarTools.
        params.width = NavigationBarTools.getNavigationBarHeight(AppRunTime.getInstance().getCurrentActivity());
        v.setLayoutParams(params);

        EmoticonViewPager viewPager = ((EmoticonViewPager) contentView.findViewById(R.id.viewPager));
        android.view.ViewGroup.LayoutParams params1 = viewPager.getLayoutParams();
        // With a navigation bar the spacer is shown and the pager takes the screen width minus the
        // bar size, e.g. 1080 - 126 = 954 px; without one the spacer is gone and the pager spans
        // the full width.
        if (NavigationBarTools.checkDeviceHasNavigationBar(AppRunTime.getInstance().getCurrentActivity())) {
            v.setVisibility(View.VISIBLE);
            params1.width = getResources().getDisplayMetrics().widthPixels
                    - NavigationBarTools.getNavigationBarHeight(AppRunTime.getInstance().getCurrentActivity());
            viewPager.setLayoutParams(params1);
        } else {
            v.setVisibility(View.GONE);
            params1.width = getResources().getDisplayMetrics().widthPixels;
            viewPager.setLayoutParams(params1);
        }
    }
}
