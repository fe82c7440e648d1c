/*
 * Shows one course's unfinished tasks as a list item: a header with the course name and a task
 * count, then one row per playback video and one row per homework exam inside a collapsible
 * layout. updateUI rebinds the whole item from a CourseTask. It reuses video row wrappers by
 * position and builds homework rows fresh on each bind. While attached, the item registers itself
 * with DownloadWrapper for the bound course and term pair. When a non-material download reaches
 * state 3 or 5, it refreshes the video row whose vid equals the task's fid. courseId and termId
 * record the current registration, so a rebind or a detach can remove the old listener.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.MoreChildLinearLayout;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.coursetaskcalendar.base.TaskListViewBackgroundDrawable;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.download.DownloadWrapper$ICourseDownloadStateChangeListener;
import com.tencent.k12.module.homework.HomeworkListItem;
import com.tencent.k12.module.homework.HomeworkProgressUpdatedList;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo$CourseExam;
import com.tencent.pblessoninfo.PbLessonInfo$PlayBackVideoInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskTodoUnfinishListViewItem extends FrameLayout implements
    DownloadWrapper$ICourseDownloadStateChangeListener
{
    private View headerView;
    private TextView courseNameView;
    private TextView unfinishedCountView;
    public MoreChildLinearLayout moreChildLayout;

    /**
     * Pool of video row wrappers kept across binds. Slot i holds the i-th video row of the current
     * bind. Slots past the used count stay in the pool and are hidden rather than dropped.
     */
    ArrayList<TaskTodoDownloadVideoItemWrapper> videoItemWrappers = new ArrayList<TaskTodoDownloadVideoItemWrapper>();
    private TaskListViewBackgroundDrawable backgroundDrawable = new TaskListViewBackgroundDrawable();
    /**
     * Course id under which the download listener is currently registered. 0 means no
     * registration, and both updateDownloadListener and onDetachedFromWindow test for it.
     */
    int courseId = 0;
    private int termId = 0;

    private long lastUpdateTime = 0;

    /**
     * Last task bound by updateUI. It is null until the first bind, so attaching before then
     * registers nothing.
     */
    private PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask courseTask;

    public TaskTodoUnfinishListViewItem(Context context)
    {
        super(context);
        initViews();
    }

    public TaskTodoUnfinishListViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public TaskTodoUnfinishListViewItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Detaching resets courseId to 0, so after a reattach the id comparison differs and the
        // listener is added again for the bound course.
        updateDownloadListener(true);
    }


    // 设置下载的监听
    private void updateDownloadListener(boolean isAddListener)
    {
        if (isAddListener)
        {
            if (courseTask != null)
            {
                // Registration changes only when the course or term differs, so repeated binds of
                // the same course add no duplicate listener. For example, bound (12, 3) and new
                // task (12, 4) removes (12, 3) and adds (12, 4).
                if (courseId != courseTask.uint32_course_id.get() || termId != courseTask.uint32_term_id.get())
                {
                    // A courseId of 0 means nothing has been registered yet, so there is nothing
                    // to remove.
                    if (0 != courseId)
                    {
                        // 删除原有的监听
                        DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
                    }
                    courseId = courseTask.uint32_course_id.get();
                    termId = courseTask.uint32_term_id.get();
                    // 加入新的监听
                    DownloadWrapper.getInstance().addStateChangeListener(courseId, termId, this);
                }
            }
        }
        else
        {
            // 删除旧的监听
            DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The listener is removed only if one was registered. Zeroing the ids lets the next attach
        // or bind register afresh.
        if (0 != courseId)
        {
            updateDownloadListener(false);
            courseId = 0;
            termId = 0;
        }
    }

    private void initViews()
    {
        // Inflating with this as the root attaches the layout as a child of this FrameLayout, so
        // the returned view is this item itself and both lookups search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.task_todo_unfinish_list_view_item, this);
        LinearLayout bkgLL = (LinearLayout) this.findViewById(R.id.root_view);
        bkgLL.setBackground(backgroundDrawable);

        headerView = findViewById(R.id.header_view);
        moreChildLayout = (MoreChildLinearLayout) view.findViewById(R.id.more_child_view);
        courseNameView = (TextView) headerView.findViewById(R.id.course_name_view);
        unfinishedCountView = (TextView) headerView.findViewById(R.id.unfinished_count_view);

        setupClickListener();
    }

    private void setupClickListener()
    {
        headerView.setOnClickListener(new HeaderClickListener(this));

    }

    private void resetState()
    {
    }

    private void releaseResources()
    {
    }

	/**
	 * The listener is updated before any rows are built, so download changes for the new course
	 * reach the wrappers this bind fills.
	 */
	public void updateUI(PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask courseTask)
    {
        this.courseTask = courseTask;


        // 监听下载
        updateDownloadListener(true);
        LinearLayout bkgLL = (LinearLayout) this.findViewById(R.id.root_view);

        // 控件赋值
        backgroundDrawable.setBKColor(courseTask.uint32_show_color.get() | 0xff000000,
                Utils.dp2px(70.0f),
                Utils.dp2px(2.0f));

        // 计算未完成的视频个数
        int totalCourseVideoUnFinish = 0;
        for(int i = 0;i < courseTask.tasks.size();i++){
            totalCourseVideoUnFinish += courseTask.tasks.get(i).playback_video.size();
        }

        // 计算未完成的作业个数
        int courseExamUnFinish = 0;
        for(int i = 0;i < courseTask.tasks.size();i++){
            courseExamUnFinish += courseTask.tasks.get(i).course_exam.size();
        }

        courseNameView.setText(courseTask.string_course_name.get());
        // The count is videos plus exams across all tasks. %2d pads single digits with a space, so
        // 7 becomes " 7个未完成任务".
        unfinishedCountView.setText(String.format("%2d个未完成任务", courseExamUnFinish + totalCourseVideoUnFinish));

        // 时间
        long currentTime = KernelUtil.currentTimeMillis() / 1000;


        // Runs across every task, so video rows fill pool slots 0, 1, 2… in order. After the loop
        // it equals totalCourseVideoUnFinish.
        int wrapperIndex = 0;
        // This also detaches the views of pooled wrappers, and obtainVideoItemWrapper re-adds each
        // one it reuses.
        moreChildLayout.removeAllViews();
        // 填在视频进去
        for(int i = 0;i < courseTask.tasks.size();i++){
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo taskInfo=
                    courseTask.tasks.get(i);
            for(int j = 0;j < taskInfo.playback_video.size();j++){
                PbLessonInfo$PlayBackVideoInfo playbackVideo = taskInfo.playback_video.get(j);
                TaskTodoDownloadVideoItemWrapper wrapper = obtainVideoItemWrapper(wrapperIndex++);
                // A video with a non-empty vid is passed true. Otherwise the flag is whether the
                // current time in seconds is past the lesson end time, and playbackVideo may
                // itself be null here.
                if (playbackVideo != null && !TextUtils.isEmpty(playbackVideo.string_vid.get()))
                    wrapper.update(courseTask,taskInfo,playbackVideo,true);
                else
                {
                    boolean isExpired = currentTime > taskInfo.uint64_lesson_endtime.get();
                    wrapper.update(courseTask,taskInfo,playbackVideo,isExpired);
                }
            }
        }

        // With 5 pooled wrappers and 3 videos, slots 3 and 4 are set GONE and stay in the pool for
        // later binds.
        hideUnusedWrappers(totalCourseVideoUnFinish);


        // 填在作业进去
        for(int i = 0;i < courseTask.tasks.size();i++){
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo taskInfo=
                    courseTask.tasks.get(i);
            for(int j = 0;j < taskInfo.course_exam.size();j++){
                PbLessonInfo$CourseExam courseExam = taskInfo.course_exam.get(j);
                boolean enable = true;
                // Every exam is added enabled, so addExamItem always leaves the right-side overdue
                // notice empty.
                addExamItem(courseExam,taskInfo.uint64_lesson_id.get(),enable);
            }
        }
    }

    /**
     * Builds a new homework row for one exam and appends it after all video rows. A null exam adds
     * nothing.
     */
    private void addExamItem(PbLessonInfo$CourseExam courseExam, long lesson_id, boolean enable)
    {
        if (courseExam == null)
            return;

        HomeworkListItem item = new HomeworkListItem(getContext(),
                courseTask.uint32_course_id.get(),
                lesson_id,
                courseExam.uint64_task_id.get(),
                courseExam.uint64_exam_id.get());

        item.setHomeworkEnable(enable);
        item.setHomeworkTitle(courseExam.string_task_name.get());

        int progress = courseExam.uint32_progress.get();

        // 更新进度
        if (HomeworkProgressUpdatedList.getInstance().exsit(
                courseTask.uint32_course_id.get(), courseExam.uint64_task_id.get())) // 存在缓存中的数据
        {
            progress = HomeworkProgressUpdatedList.getInstance().popProgressRecord(
                    courseTask.uint32_course_id.get(), courseExam.uint64_task_id.get());
        }

        item.setHomeworkSubTitle(String.format(getContext().getString(R.string.finish_progress),
                progress));
        item.setRightNoticeText(enable ? "" : getContext().getString(R.string.overdue));

        moreChildLayout.addView(item);
    }

    /**
     * Expanded shows "收起" with the up arrow; collapsed shows "查看更多" with the down arrow. A missing
     * more view, or a missing child in it, is skipped.
     */
    static void updateMoreButton(MoreChildLinearLayout moreChildLayout, boolean isShowMore)
    {
        if (isShowMore)
            moreChildLayout.showMore(false);
        else
            moreChildLayout.showLess(false);

        View moreView = moreChildLayout.getMoreView();
        if (moreView != null)
        {
            TextView moreTextView = (TextView) moreView.findViewById(R.id.more_text_view);
            if (null != moreTextView)
            {
                moreTextView.setText(isShowMore ? "收起" : "查看更多");
            }

            ImageView moreImageView = (ImageView) moreView.findViewById(R.id.more_image_view);
            if (null != moreImageView)
            {
                moreImageView.setImageResource(isShowMore ? R.drawable.task_calendar_detail_more_up
                        : R.drawable.task_calendar_detail_more_down);
            }
        }
    }

    private void hideUnusedWrappers(int usedCount)
    {
        for (int i = usedCount;i < videoItemWrappers.size();i++)
        {
            TaskTodoDownloadVideoItemWrapper wrapper = videoItemWrappers.get(i);
            wrapper.view.setVisibility(GONE);
        }
    }

    private TaskTodoDownloadVideoItemWrapper obtainVideoItemWrapper(int index)
    {
        TaskTodoDownloadVideoItemWrapper result = null;
        // A pooled wrapper's view was detached by removeAllViews in updateUI, so it must be added
        // back here.
        if (index < videoItemWrappers.size())
        {
            result = videoItemWrappers.get(index);
            moreChildLayout.addView(result.view);
        }

        if (null == result)
        {
            // A new wrapper is initialised against moreChildLayout and appended, so the next bind
            // reuses it at the same index.
            result = new TaskTodoDownloadVideoItemWrapper();

            result.initUI(moreChildLayout, R.drawable.course_list_icon_default);
            videoItemWrappers.add(result);
        }
        return result;
    }

    @Override
    public void OnCourseDownloadStateChange(
        CourseDownloadTask task)
    {
        // Material downloads are ignored because only video rows react to download changes.
        if (task != null && task.getType() != DownloadTaskType.MATERIAL)
        {
            if (videoItemWrappers != null)
            {
                Iterator<TaskTodoDownloadVideoItemWrapper> iterator = videoItemWrappers.iterator();
                while (iterator.hasNext())
                {
                    TaskTodoDownloadVideoItemWrapper wrapper = iterator.next();
                    if (wrapper != null && wrapper.playbackVideo != null && wrapper.playbackVideo.get() != null)
                    {
                        // Rows are matched by comparing the playback video's vid with the download
                        // task's fid.
                        if (TextUtils.equals(wrapper.playbackVideo.string_vid.get(), task.getFid())) // videoID相同
                        {
                            int state = DownloadWrapper.getInstance().getTaskState(task);

                            // 下载完成或取消时刷新
                            if (state == 3
                                    || state == 5)
                            {
                                wrapper.statusText.setText("");
                                wrapper.update();
                            }
                        }
                    }
                }

            }
        }
    }
}
