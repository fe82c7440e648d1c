/*
 * Hosts a horizontally paged carousel of live-lesson cards under a calendar icon, with a beating
 * animation view. initView sizes the overlapping pager from the display width and configures the
 * inner ViewPager of the PagerContainer: unclipped children, three off-screen pages and a
 * cover-style page transformer. setData swaps in the task list, which the inner adapter reads on
 * each call, and starts PPT downloads for the tasks. Clicks on pages and on the calendar icon go
 * to listener objects that receive this view.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.coverflow.core.PagerContainer;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.pblessonsummary.pblessonsummary;

import java.util.ArrayList;
import java.util.List;

public class LiveTaskView extends LinearLayout {

    private ImageView calendarIcon;
    private PagerContainer pagerContainer;
    private ViewPager overlapPager;
    private LiveTaskPagerAdapter pagerAdapter;
    private BeatingAnimationView beatingAnimView;

    /**
     * Shared with LiveTaskPagerAdapter, which reads it on every getCount and instantiateItem call;
     * setData replaces the reference rather than copying it.
     */
    private List<pblessonsummary.LiveTask> liveTasks = new ArrayList<>();

    public LiveTaskView(Context context) {
        super(context);
        initView(context);
    }

    public LiveTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_gradient);

        LayoutInflater.from(context).inflate(R.layout.view_live_task, this);

        calendarIcon = findViewById(R.id.icon_canlender);
        pagerContainer = findViewById(R.id.pager_container);
        overlapPager = findViewById(R.id.overlap_pager);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        // Width in physical pixels of the default display.
        int width = outMetrics.widthPixels;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlapPager.getLayoutParams();
        // Multiplication happens first, so the pager takes 310/360 of the width; 1080 pixels gives
        // 930. Height is fixed at 180dp.
        lp.width = width * 310/360;
        lp.height = Utils.dp2px(180);
        overlapPager.setLayoutParams(lp);

        pagerAdapter = new LiveTaskPagerAdapter();
        ViewPager pr = pagerContainer.getViewPager();
        pr.setClipChildren(false);
        // Three pages on each side stay instantiated, so neighbouring cards shown through the
        // unclipped pager are already built.
        pr.setOffscreenPageLimit(3);

        pagerContainer.setPageItemClickListener(new LiveTaskPageClickListener(this));
        pr.setPageTransformer(false, new CoverTransformer(0.9f, Utils.dp2px(14)));
        calendarIcon.setOnClickListener(new LiveTaskStudyPlanClickListener(this));

        beatingAnimView = findViewById(R.id.anim_view);

    }

    /**
     * Builds a new LiveTaskItemView for every instantiated position rather than reusing views. The
     * page key is the view itself, which is why isViewFromObject compares by identity and
     * destroyItem removes the object directly.
     */
    private class LiveTaskPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list reports zero pages, so the pager shows nothing until setData supplies a
            // list.
            if (liveTasks == null) {
                return 0;
            }
            return liveTasks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (liveTasks == null) {
                return null;
            }
            LiveTaskItemView item = new LiveTaskItemView(getContext());
            item.updateUI(liveTasks.get(position));
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }
    }


    public void setData(List<pblessonsummary.LiveTask> liveTasks) {
        this.liveTasks = liveTasks;

        // The adapter is attached on every call; the notify that follows makes the pager re-read
        // getCount for the new list.
        pagerContainer.getViewPager().setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Each task with a non-empty h5_ppt string is handed to PPTOptMgr together with its term
        // and lesson ids and no callback. Tasks without one are skipped.
        for (pblessonsummary.LiveTask liveTask :liveTasks) {
            String ppt = liveTask.h5_ppt.get();
            if (TextUtils.isEmpty(ppt)) {
                continue;
            }
            PPTOptMgr.getInstance().downloadPPT(liveTask.term_id.get(), liveTask.lesson_id.get(), ppt, null);
        }
    }

    public interface IAnimationStartListener {
        void onStart();
    }
    /**
     * 播放直播中动画
     */
    public void playAnim(IAnimationStartListener listener) {
        // The call is ignored when the layout has no anim_view; otherwise the listener is passed
        // on to BeatingAnimationView.
        if (beatingAnimView != null) {
            beatingAnimView.playAnim(listener);
        }
    }

}
