/*
 * Builds lesson protobufs by hand, feeds them to the course lesson list data manager, and checks
 * the flat node list it produces. The server clock is pinned with KernelUtil.setServerTime so live
 * states follow fixed times, and it is reset after each test. types renders the nodes as
 * viewType:lessonId pairs, so one string comparison checks both order and node kinds.
 */
package com.tencent.k12.module.courselesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseLessonListDataMgrTest {

    private static final long DAY = 86400L;
    /**
     * A fixed epoch second from which every lesson time is offset, so the results do not follow
     * the real clock.
     */
    private static final long T0 = 1700000000L;

    /**
     * Every lesson is in course 7 and lasts an hour. An exam lesson gets only an examination task
     * that is open ten minutes from its begin. Any other lesson gets a live task with id 100+id,
     * commenting on, and one homework task with id 900+id.
     */
    private static PbLessonInfo.LessonInfo lesson(long id, long begin, boolean exam) {
        PbLessonInfo.LessonInfo info = new PbLessonInfo.LessonInfo();
        info.uint32_course_id.set(7);
        info.uint64_lesson_id.set(id);
        info.uint64_lesson_bgtime.set(begin);
        info.uint64_lesson_endtime.set(begin + 3600);
        if (exam) {
            info.msg_examination_task.string_task_name.set("exam" + id);
            info.msg_examination_task.uint64_exam_open_time.set(begin);
            info.msg_examination_task.uint64_exam_close_time.set(begin + 600);
        } else {
            info.msg_live_task.uint64_task_id.set(100 + id);
            info.uint32_can_comment.set(1);
            PbLessonInfo.CourseExam homework = new PbLessonInfo.CourseExam();
            homework.uint64_task_id.set(900 + id);
            info.rpt_course_exam.add(homework);
        }
        return info;
    }

    private static String types(CourseLessonListDataMgr mgr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mgr.getNodeCount(); i++) {
            sb.append(mgr.getNodeViewType(i)).append(':').append(mgr.getNode(i).lessonInfo.uint64_lesson_id.get()).append(' ');
        }
        return sb.toString().trim();
    }

    @After
    public void resetClock() {
        KernelUtil.setServerTime(0);
    }

    @Test
    public void lessonPageOrdersLessonsAndExpandsTheirTasks() {
        PbCourseTaskInfo.CourseLessonListRsp rsp = new PbCourseTaskInfo.CourseLessonListRsp();
        rsp.tasks.add(lesson(2, T0 + DAY, false));
        rsp.tasks.add(lesson(3, T0 + 2 * DAY, true));
        rsp.tasks.add(lesson(1, T0, false));
        // One minute after lesson 1 begins, inside its hour, so lesson 1 is living and lesson 2, a
        // day later, is still before.
        KernelUtil.setServerTime((T0 + 60) * 1000L);
        CourseLessonListDataMgr mgr = new CourseLessonListDataMgr();

        mgr.formatCourseLessonTaskList(rsp, false);
        // Lessons come out by begin time (1, 2, then 3), not insertion order. Each live lesson
        // expands to four nodes of types 1, 3, 4 and 5, and the exam lesson to one type-9 node,
        // making nine nodes.
        assertEquals("1:1 3:1 4:1 5:1 1:2 3:2 4:2 5:2 9:3", types(mgr));
        assertEquals(CourseLessonListDataMgr.LIVE_STATE_LIVING, ((CourseLessonListDataMgr.LiveCoverNode) mgr.getNode(0)).liveState);
        assertEquals(CourseLessonListDataMgr.LIVE_STATE_BEFORE, ((CourseLessonListDataMgr.LiveCoverNode) mgr.getNode(4)).liveState);
        assertEquals("exam3", ((CourseLessonListDataMgr.ExaminationNode) mgr.getNode(8)).name);

        // 简版只保留直播和考试
        mgr.formatCourseLessonTaskList(rsp, true);
        // The simple flag keeps only live cover and exam nodes, three in all, and index 3 then
        // returns null.
        assertEquals("1:1 1:2 9:3", types(mgr));
        assertNull(mgr.getNode(3));
    }

    /** The live card enters its lesson's class with the lesson id its node carries. */
    @Test
    public void liveNodeCarriesItsLessonId() {
        PbCourseTaskInfo.CourseLessonListRsp rsp = new PbCourseTaskInfo.CourseLessonListRsp();
        rsp.tasks.add(lesson(5, T0, false));
        CourseLessonListDataMgr mgr = new CourseLessonListDataMgr();

        mgr.formatCourseLessonTaskList(rsp, false);
        assertEquals(5L, ((CourseLessonListDataMgr.LiveCoverNode) mgr.getNode(0)).lessonId);
    }

    @Test
    public void calendarKeepsOnlyTheChosenDay() {
        PbLessonInfo.LessonInfoRsp rsp = new PbLessonInfo.LessonInfoRsp();
        rsp.rpt_lessons.add(lesson(1, T0, false));
        rsp.rpt_lessons.add(lesson(2, T0 + 3 * DAY, false));
        rsp.rpt_lessons.add(lesson(3, T0 + 60, true));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(T0 * 1000L);

        // Lessons 1 and 3 begin on the chosen day, three begins a minute after one, while lesson 2
        // is three days later, so two are kept.
        assertEquals(2, new CourseLessonListDataMgr().formatCalendarTaskList(rsp, day));
        // A lesson without an exam task yields no examination task.
        assertNull(CourseLessonListDataMgr.makeExaminationTask(lesson(4, T0, false)));
    }
}
