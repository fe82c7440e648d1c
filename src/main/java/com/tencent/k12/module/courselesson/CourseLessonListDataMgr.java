/*
 * Turns lesson protobuf responses into a flat list of typed rows for a list adapter.
 * formatCourseLessonTaskList and formatCalendarTaskList each rebuild the shared nodes list from
 * scratch, after copying and sorting the lessons by begin time, where an examination lesson's
 * begin time is its exam open time. getNodeCount, getNode and getNodeViewType then read that list
 * by position, so readers see whatever the last format call built. Every row gets its view type,
 * source lesson and course id from fill, and the nested node classes add the fields each row type
 * shows.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 课程任务列表数据管理类，把课次数据格式化成列表条目（课次页与课程表共用）
public class CourseLessonListDataMgr
{
    // 条目类型，与列表适配器里的 viewType 对齐
    public final static int NODE_TYPE_LIVE = 1;
    public final static int NODE_TYPE_REFERENCE = 2;
    public final static int NODE_TYPE_PLAYBACK = 3;
    public final static int NODE_TYPE_HOMEWORK = 4;
    public final static int NODE_TYPE_COMMENT = 5;
    public final static int NODE_TYPE_EXAMINATION = 9;
    public final static int NODE_TYPE_CALENDAR = 10;

    // 直播状态
    public final static int LIVE_STATE_BEFORE = 0;
    public final static int LIVE_STATE_LIVING = 1;
    public final static int LIVE_STATE_END = 2;

    private final static String LOG_TAG = "CourseLessonListDataMgr";

    /**
     * Rows from the last format call, in display order.
     */
    private final List<TaskNode> nodes = new ArrayList<TaskNode>();

    /**
     * 课次页：按上课时间排序，每个课次依次生成直播、讲义、回放、习题和评价条目；考试课次只生成考试条目。
     * 简版模式只保留直播和考试条目。
     */
    public void formatCourseLessonTaskList(PbCourseTaskInfo.CourseLessonListRsp rsp, boolean isSimpleMode) {
        // Cleared before the null check, so a null response leaves an empty list rather than stale
        // rows from the previous call.
        nodes.clear();
        if (rsp == null) {
            return;
        }
        // sortByBeginTime sorts a copy, so the response's own task list keeps its order.
        List<PbLessonInfo.LessonInfo> lessons = sortByBeginTime(rsp.tasks.get());
        // now is in seconds, the unit the lesson begin and end times are compared in below.
        long now = KernelUtil.currentTimeMillis() / 1000L;
        for (int i = 0; i < lessons.size(); i++) {
            PbLessonInfo.LessonInfo lessonInfo = lessons.get(i);
            // An examination lesson produces only its examination row, in simple and full mode
            // alike.
            if (lessonInfo.msg_examination_task.has()) {
                addNode(makeExaminationTask(lessonInfo));
                continue;
            }

            LiveCoverNode liveNode = new LiveCoverNode();
            fill(liveNode, lessonInfo, NODE_TYPE_LIVE);
            liveNode.index = lessonInfo.uint32_lesson_index.get();
            liveNode.lessonId = lessonInfo.uint64_lesson_id.get();
            liveNode.lessonName = lessonInfo.string_lesson_name.get();
            liveNode.teacherName = lessonInfo.string_teacher_name.get();
            liveNode.courseType = lessonInfo.course_mode.get();
            liveNode.startTime = lessonInfo.uint64_lesson_bgtime.get();
            liveNode.endTime = lessonInfo.uint64_lesson_endtime.get();
            // Example: begin 1000, end 4600; now 999 gives BEFORE, 1000 through 4600 give LIVING
            // since both ends count, and 4601 gives END.
            liveNode.liveState = now < liveNode.startTime ? LIVE_STATE_BEFORE
                    : (now <= liveNode.endTime ? LIVE_STATE_LIVING : LIVE_STATE_END);
            addNode(liveNode);
            // Simple mode stops after the live row, so each ordinary lesson contributes exactly
            // one row.
            if (isSimpleMode) {
                continue;
            }

            // The row keeps the whole reference list but shows only the first entry's id and name;
            // taskId is that same id.
            if (!lessonInfo.rpt_course_reference.isEmpty()) {
                CourseReferenceNode referenceNode = new CourseReferenceNode();
                fill(referenceNode, lessonInfo, NODE_TYPE_REFERENCE);
                referenceNode.references = lessonInfo.rpt_course_reference.get();
                PbLessonInfo.CourseReference first = referenceNode.references.get(0);
                referenceNode.referenceId = first.uint64_task_id.get();
                referenceNode.taskId = referenceNode.referenceId;
                referenceNode.title = first.string_task_name.get();
                addNode(referenceNode);
            }

            // A playback row appears whenever the lesson has a live task, even with no recorded
            // video, in which case the three video fields stay null.
            if (lessonInfo.msg_live_task.has()) {
                PlayBackNode playBackNode = new PlayBackNode();
                fill(playBackNode, lessonInfo, NODE_TYPE_PLAYBACK);
                playBackNode.taskId = lessonInfo.msg_live_task.uint64_task_id.get();
                playBackNode.endTime = lessonInfo.uint64_lesson_endtime.get();
                if (!lessonInfo.msg_live_task.rpt_playback_video.isEmpty()) {
                    PbLessonInfo.PlayBackVideoInfo video = lessonInfo.msg_live_task.rpt_playback_video.get(0);
                    playBackNode.playBackVideoInfo = video;
                    playBackNode.videoUrl = video.string_vid.get();
                    playBackNode.recordUrl = video.string_txcloud_fileId.get();
                }
                addNode(playBackNode);
            }

            // One homework row per course exam, in response order; an empty list adds none.
            for (PbLessonInfo.CourseExam exam : lessonInfo.rpt_course_exam.get()) {
                ExamNode examNode = new ExamNode();
                fill(examNode, lessonInfo, NODE_TYPE_HOMEWORK);
                examNode.taskId = exam.uint64_task_id.get();
                examNode.lessonId = lessonInfo.uint64_lesson_id.get();
                examNode.examId = exam.uint64_exam_id.get();
                examNode.title = exam.string_task_name.get();
                examNode.lessonEndTime = lessonInfo.uint64_lesson_endtime.get();
                examNode.exam = exam;
                addNode(examNode);
            }

            // Only a flag value of exactly 1 adds a comment row; purchaseTime is not set by this
            // class and stays 0.
            if (lessonInfo.uint32_can_comment.get() == 1) {
                CommentNode commentNode = new CommentNode();
                fill(commentNode, lessonInfo, NODE_TYPE_COMMENT);
                commentNode.lessonId = lessonInfo.uint64_lesson_id.get();
                commentNode.rating = lessonInfo.int32_lesson_score.get();
                commentNode.elapsedSeconds = lessonInfo.uint32_total_studytime.get();
                addNode(commentNode);
            }
        }
        LogUtils.i(LOG_TAG, "formatCourseLessonTaskList, lessons=%d, nodes=%d", lessons.size(), nodes.size());
    }

    /**
     * 课程表：只保留与 calendar 同一天开始的课次（考试按开考时间），按开始时间排序。返回条目数。
     */
    public int formatCalendarTaskList(PbLessonInfo.LessonInfoRsp rsp, Calendar calendar) {
        // Cleared first, so a null response or null calendar returns 0 and leaves getNodeCount at
        // 0.
        nodes.clear();
        if (rsp == null || calendar == null) {
            return 0;
        }
        List<PbLessonInfo.LessonInfo> lessons = sortByBeginTime(rsp.rpt_lessons.get());
        for (PbLessonInfo.LessonInfo lessonInfo : lessons) {
            // The day test uses the same begin time as the sort, so an exam lesson is placed by
            // its open day, not its lesson day.
            if (!isSameDay(beginTimeOf(lessonInfo), calendar)) {
                continue;
            }
            if (lessonInfo.msg_examination_task.has()) {
                addNode(makeExaminationTask(lessonInfo));
                continue;
            }
            CalendarNode node = new CalendarNode();
            fill(node, lessonInfo, NODE_TYPE_CALENDAR);
            node.taskInfo = lessonInfo;
            node.taskName = lessonInfo.string_lesson_name.get();
            node.lessonIndex = lessonInfo.uint32_lesson_index.get();
            node.teacherName = lessonInfo.string_teacher_name.get();
            node.beginTime = lessonInfo.uint64_lesson_bgtime.get();
            node.endTime = lessonInfo.uint64_lesson_endtime.get();
            node.lessonId = lessonInfo.uint64_lesson_id.get();
            node.courseMode = lessonInfo.course_mode.get();
            node.subject = lessonInfo.string_subject.get();
            node.taskId = lessonInfo.msg_live_task.uint64_task_id.get();
            addNode(node);
        }
        // The return value equals getNodeCount until the next format call.
        return nodes.size();
    }

    /**
     * 由考试课次生成考试条目；课次没有考试任务时返回 null。
     */
    public static ExaminationNode makeExaminationTask(PbLessonInfo.LessonInfo lessonInfo) {
        // Both format methods pass this result to addNode, which drops null.
        if (lessonInfo == null || !lessonInfo.msg_examination_task.has()) {
            return null;
        }
        PbLessonInfo.ExaminationTask task = lessonInfo.msg_examination_task;
        ExaminationNode node = new ExaminationNode();
        fill(node, lessonInfo, NODE_TYPE_EXAMINATION);
        node.taskInfo = lessonInfo;
        node.taskId = task.uint64_task_id.get();
        node.index = lessonInfo.uint32_lesson_index.get();
        node.name = task.string_task_name.get();
        // name and title hold the same task name.
        node.title = node.name;
        node.startTime = task.uint64_exam_open_time.get();
        node.endTime = task.uint64_exam_close_time.get();
        node.userStartTime = task.uint64_user_start_time.get();
        node.duration = task.uint64_exam_limit_time.get();
        node.state = task.uint32_exam_state.get();
        node.score = task.uint32_exam_score.get();
        return node;
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public TaskNode getNode(int position) {
        // Any out-of-range position, negative included, yields null instead of an exception.
        return (position >= 0 && position < nodes.size()) ? nodes.get(position) : null;
    }

    public int getNodeViewType(int position) {
        TaskNode node = getNode(position);
        // No row type constant is 0, so 0 never collides with a real row's type.
        return node == null ? 0 : node.viewType;
    }

    private void addNode(TaskNode node) {
        if (node != null) {
            nodes.add(node);
        }
    }

    /**
     * Every row-building path calls this right after constructing its node; lessonInfo must be
     * non-null.
     */
    private static void fill(TaskNode node, PbLessonInfo.LessonInfo lessonInfo, int viewType) {
        node.viewType = viewType;
        node.lessonInfo = lessonInfo;
        node.courseId = lessonInfo.uint32_course_id.get();
    }

    /**
     * Example: an exam lesson with lesson begin 3000 and exam open time 5000 sorts and is grouped
     * by 5000.
     */
    private static long beginTimeOf(PbLessonInfo.LessonInfo lessonInfo) {
        return lessonInfo.msg_examination_task.has()
                ? lessonInfo.msg_examination_task.uint64_exam_open_time.get()
                : lessonInfo.uint64_lesson_bgtime.get();
    }

    /**
     * Compares year and day of year in the device's default time zone, after turning seconds into
     * milliseconds; two times one second apart across local midnight count as different days.
     */
    private static boolean isSameDay(long seconds, Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A null list gives an empty result; Collections.sort is stable, so lessons with equal begin
     * times keep response order.
     */
    private static List<PbLessonInfo.LessonInfo> sortByBeginTime(List<PbLessonInfo.LessonInfo> list) {
        List<PbLessonInfo.LessonInfo> sorted = new ArrayList<PbLessonInfo.LessonInfo>();
        if (list != null) {
            sorted.addAll(list);
        }
        Collections.sort(sorted, new Comparator<PbLessonInfo.LessonInfo>() {
            @Override
            public int compare(PbLessonInfo.LessonInfo l, PbLessonInfo.LessonInfo r) {
                // The sign of the long difference is mapped to -1, 0 or 1, since casting a long
                // difference to int could flip its sign.
                long diff = beginTimeOf(l) - beginTimeOf(r);
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        return sorted;
    }

    // 条目基类
    public static class TaskNode {
        /**
         * One of the NODE_TYPE constants; getNodeViewType returns it for the adapter.
         */
        public int viewType;
        public PbLessonInfo.LessonInfo lessonInfo;
        public int courseId;
        /**
         * Left at 0 for live and comment rows; the builders for those rows never assign it.
         */
        public long taskId;
    }

    // 直播课次
    public static class LiveCoverNode extends TaskNode {
        public int index;
        public String lessonName;
        public String teacherName;
        public long lessonId;
        public int courseType;
        public long startTime;
        public long endTime;
        /**
         * Computed once when the list is built; it does not advance as time passes until the next
         * format call.
         */
        public int liveState;
    }

    // 讲义资料
    public static class CourseReferenceNode extends TaskNode {
        public long referenceId;
        public String title;
        public List<PbLessonInfo.CourseReference> references;
    }

    // 回放
    public static class PlayBackNode extends TaskNode {
        public long endTime;
        public PbLessonInfo.PlayBackVideoInfo playBackVideoInfo;
        public String videoUrl;
        /**
         * videoUrl holds the first video's string_vid and recordUrl its string_txcloud_fileId,
         * copied as they are.
         */
        public String recordUrl;
    }

    // 课后习题
    public static class ExamNode extends TaskNode {
        public long lessonId;
        public long examId;
        public String title;
        public long lessonEndTime;
        public PbLessonInfo.CourseExam exam;
    }

    // 课后评价
    public static class CommentNode extends TaskNode {
        public long lessonId;
        /**
         * Filled from the integer lesson score.
         */
        public float rating;
        // 购买时间，毫秒
        public long purchaseTime;
        public long elapsedSeconds;
    }

    // 考试，时间单位为秒
    public static class ExaminationNode extends TaskNode {
        /**
         * Same object as the inherited lessonInfo.
         */
        public PbLessonInfo.LessonInfo taskInfo;
        public int index;
        public String name;
        public String title;
        public long startTime;
        public long endTime;
        public long userStartTime;
        public long duration;
        public int state;
        public int score;
    }

    // 课程表课次
    public static class CalendarNode extends TaskNode {
        /**
         * Same object as the inherited lessonInfo.
         */
        public PbLessonInfo.LessonInfo taskInfo;
        public String taskName;
        public int lessonIndex;
        public String teacherName;
        public long beginTime;
        public long endTime;
        public long lessonId;
        public int courseMode;
        public String subject;
    }
}
