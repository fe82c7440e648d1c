/*
 * Fetches course, lesson and calendar data over authenticated protobuf requests and keeps small
 * in-process caches of what came back. Calendar requests go through fetchCalendarHotspot, whose
 * HotspotResultCallback records the fetched months in fetchedMonths and the per-day states in
 * calendarHotspots, which getCalendarHotSpot then reads. clearCalenderStateCache empties both
 * maps, so the next calendar fetch goes to the network again. Lesson lists for a day are written
 * lesson by lesson to the account's user DB by saveLessonInfos, and single lessons are fetched
 * through fetchSingleLessonInfo. Reference-read flags live in MemoryDB user values keyed by course
 * and lesson ids.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbstudyplan.PbStudyLessionPlan;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CourseLessonMgr {
    private static final String LOG_TAG = "CourseLessonMgr";

    /**
     * Spot state per calendar day, keyed by buildHotspotKey; filled by cacheHotspots and emptied
     * only by clearCalenderStateCache.
     */
    private static Map<Integer, Integer> calendarHotspots = new HashMap();
    // 已拉取过的月份，key 为 year * 12 + month
    static Map<Integer, Integer> fetchedMonths = new HashMap();

    /**
     * A zero courseId or lessonId leaves that field unset in the request rather than sending 0,
     * while platform is always set to 1; the reply goes to CourseLessonCallback together with
     * lessonId.
     */
    public static void getCourseLessonInfoForLive(int courseId, int lessonId,
                                                  Callback<PbGetCourseLessonInfo.GetCourseLessonRsp> iCallback) {

        EduLog.i("CourseLessonMgr", "courseId:" + courseId + ",lessonId:" + lessonId);
        PbGetCourseLessonInfo.GetCourseLessonReq req = new PbGetCourseLessonInfo.GetCourseLessonReq();
        if (courseId != 0) {
            req.uint32_course_id.set(courseId);
        }

        req.uint32_platform.set(1);
        if (lessonId != 0) {
            req.uint64_lesson_id.set(lessonId);
        }

        new WnsProxyPBMsgHelper<PbGetCourseLessonInfo.GetCourseLessonReq, PbGetCourseLessonInfo.GetCourseLessonRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "GetCourseLesson", 0L, req, PbGetCourseLessonInfo.GetCourseLessonRsp.class,
                new CourseLessonCallback(iCallback, lessonId));
    }

    /**
     * Returns true only if a Boolean true was stored for this pair; a missing value or a value of
     * another type reads as false.
     */
    public static boolean isReferenceRead(long courseId, long lessonId) {
        String key = buildReferenceReadKey(courseId, lessonId);
        Object obj = MemoryDB.getUserValue(key);

        boolean result = false;
        if (obj != null && Boolean.class.isInstance(obj)) {
            result = (boolean) obj;
            LogUtils.d("newflag", "isReferenceRead, key=%s, v=%d", key, result ? 1 : 0);
            return result;
        } else {
            LogUtils.d("newflag", "isReferenceRead, key=%s, v=0", key);
            return false;
        }
    }

    /**
     * Stores true under the same key that isReferenceRead looks up.
     */
    public static void saveWhenReferenceIsRead(long courseId, long lessonId) {
        String key = buildReferenceReadKey(courseId, lessonId);
        LogUtils.d("newflag", "saveWhenReferenceIsRead, key=%s", key);
        MemoryDB.setUserValue(key, true);
    }

    private static String buildReferenceReadKey(long courseId, long lessonId) {
        // The fixed locale keeps the key text identical between save and read, e.g. course 7 and
        // lesson 42 give is_reference_read_7_42.
        return String.format(Locale.CHINA, "is_reference_read_%d_%d", courseId, lessonId);
    }

    /**
     * Returns the cached spot state for the day, or 0 when no fetched reply covered it; month is
     * zero-based as in Calendar.
     */
    public static int getCalendarHotSpot(int year, int month, int day) {
        Integer order = calendarHotspots.get(buildHotspotKey(year, month, day));
        if (order == null) {
            return 0;
        } else {
            return order;
        }
    }

    /**
     * Clearing fetchedMonths as well makes the next fetchCalendarHotspot request the network
     * instead of answering from memory.
     */
    public static void clearCalenderStateCache() {
        calendarHotspots.clear();
        fetchedMonths.clear();
    }

    public interface ICalendarFirstShowPosCallback {
        // resultDate ==null 表示不成功
        void onFetched(boolean succ, Date resultDate);
    }

    /**
     * The query starts at the month holding the instant 30 days ago and spans 3 months, e.g. on
     * the 20th of a month it covers the previous, current and next month;
     * FirstShowPosCallbackAdapter then picks the day.
     */
    public static void fetchCalendarFirstShowPos(ICalendarFirstShowPosCallback callback) {

        Calendar calendar = Calendar.getInstance();
        // 往前推30天作为查询日
        calendar.setTimeInMillis(KernelUtil.currentTimeMillis() - 1000L * 24 * 3600 * 30);
        // 从查询点往后推3个月
        fetchCalendarHotspot(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 3, false, new FirstShowPosCallbackAdapter(callback));
    }

    /**
     * Receives SUCCESS with a null rsp when every requested month was already cached.
     */
    public interface ICalendarHotspotCallback {
        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbStudyLessionPlan.StudyPlanHotspotRsp rsp);
    }

    /*获取课程提醒信息
     * 1,count是更新/获取的总月份数，
     * 2,如果nocache为true，则不管内存中有没有，都不使用内存，去后台明确拉回新数据
     * */

    public static void fetchCalendarHotspot(int year, int month, int count, boolean nocache, ICalendarHotspotCallback callback) {
        LogUtils.i(LOG_TAG, "fetchHotspot:" + year + "-" + month + "nocache:" + nocache);
        PbStudyLessionPlan.StudyPlanHotspotReq req = new PbStudyLessionPlan.StudyPlanHotspotReq();
        Calendar cal_start = Calendar.getInstance();
        // Month is zero-based; milliseconds keep their current value here, but the division by
        // 1000 below drops them.
        cal_start.set(year, month, 1, 0, 0, 0);

        boolean needfetch = nocache;

        // With caching allowed, one unfetched month among the count months from the start is
        // enough to request the whole range again.
        if (!needfetch) {
            for (int i = 0; i < count; i++) {
                // Key is the month count since year 0, e.g. month 10 of year Y is Y * 12 + 10; the
                // same formula is used when months are marked.
                if (fetchedMonths.get(year * 12 + month + i) == null) {
                    needfetch = true;
                    break;
                }
            }
            if (!needfetch) {
                LogUtils.i(LOG_TAG, "calender data use memory");
                // The callback still runs later on the UI thread, with a null reply; callers then
                // read day states through getCalendarHotSpot.
                ThreadMgr.postToUIThread(new HotspotEmptyResultRunnable(callback));
                return;
            }
        }

        req.uint32_start_time.set((int) (cal_start.getTime().getTime() / 1000));
        Calendar cal_end = Calendar.getInstance();
        // End is the first day of the month after the range: month 10 with count 3 gives yearend
        // year + 1 and monthend 1, so months 10, 11 and the next year's 0 are covered.
        int yearend = year + (month + count) / 12;
        int monthend = (month + count) % 12;

        cal_end.set(yearend, monthend, 1, 0, 0, 0);
        req.uint32_end_time.set((int) (cal_end.getTime().getTime() / 1000));

        int cacheTime = 10;

        if (nocache) {
            cacheTime = 0;
        }
        // The offline check comes last, so it overrides nocache and sets -1.
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            cacheTime = -1;
        }
        // yearend and monthend go to the callback, which counts back from them to mark the fetched
        // months.
        new PBMsgHelper<PbStudyLessionPlan.StudyPlanHotspotReq>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "StudyPlanHotspot"
                , req, cacheTime, new HotspotResultCallback(count, yearend, monthend, callback));
    }

    /**
     * Timestamps are in seconds; each spot lands under its local-time day, and a later spot for
     * the same day overwrites an earlier one.
     */
    static void cacheHotspots(PbStudyLessionPlan.StudyPlanHotspotRsp rsp) {
        Calendar calendar = Calendar.getInstance();
        int count = rsp.rpt_plan_spot.size();

        for (int i = 0; i < count; i++) {
            PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot info = rsp.rpt_plan_spot.get(i);
            calendar.setTimeInMillis(info.uint64_timestamp.get() * 1000);
            calendarHotspots.put(buildHotspotKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)), info.uint32_spot_state.get());
        }
    }

    private static Integer buildHotspotKey(int year, int month, int day) {
        // Unique per day because month is 0 to 11 and day at most 31, e.g. month 2, day 5 adds 205
        // to year * 10000.
        return year * 10000 + month * 100 + day;
    }

    public interface ILessonsCallback {
        public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfoRsp rsp);
    }

    /**
     * Requests the lessons of one local day, from its midnight to the next midnight.
     */
    public static void fetchLessonInfosInDay(boolean nocache, int year, int month, int day, ILessonsCallback callback) {
        LogUtils.i(LOG_TAG, "fetchLessonInfosInDay: notcache:" + nocache + " date:" + year + "-" + month + "-" + day);
        PbLessonInfo.LessonInfoReq req = new PbLessonInfo.LessonInfoReq();
        Calendar cal_start = Calendar.getInstance();
        cal_start.set(year, month, day, 0, 0, 0);

        req.uint32_start_time.set((int) (cal_start.getTime().getTime() / 1000));
        Calendar cal_end = Calendar.getInstance();
        cal_end.add(Calendar.DATE, 1);
        // This set replaces the result of the add above; day + 1 past the month's end rolls over
        // because Calendar is lenient by default, e.g. day 31 of month 0 becomes day 1 of month 1.
        cal_end.set(year, month, day + 1, 0, 0, 0);

        req.uint32_end_time.set((int) (cal_end.getTime().getTime() / 1000));

        // Same cache rules as the hotspot fetch: 300 by default, 0 with nocache, and -1 when
        // offline, which wins.
        int cacheTime = 300;

        if (nocache) {
            cacheTime = 0;
        }
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            cacheTime = -1;
        }

        // LessonsResultCallback parses the reply and stores each lesson before calling back.
        new PBMsgHelper<PbLessonInfo.LessonInfoReq>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "LessonInfo"
                , req, cacheTime, new LessonsResultCallback(callback));
    }

    public interface ISingleLessonCallback {

        public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo course, int param);
    }

    /**
     * 拉取单个课次信息 更多详情参考{@link PbLessonInfo.LessonSingleInfoReq}和{@link PbLessonInfo.LessonSingleInfoRsp}
     */
    private static void fetchSingleLessonInfo(long lessonId, ISingleLessonCallback callback) {
        LogUtils.i(LOG_TAG, "fetchSingleLessonInfo:" + lessonId);
        LogUtils.i(LOG_TAG, "current uin:" + AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        PbLessonInfo.LessonSingleInfoReq req = new PbLessonInfo.LessonSingleInfoReq();
        req.uint64_lesson_id.set(lessonId);

        // Sent with a cache time of 2; SingleLessonResultCallback reports the lesson or null.
        new PBMsgHelper<PbLessonInfo.LessonSingleInfoReq>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "LessonSingleInfo", req, 2,
                new SingleLessonResultCallback(callback));
    }

    /**
     * A null reply or a nonzero result code stores nothing, so failed replies never overwrite
     * saved lessons; each lesson is saved as serialized protobuf bytes under lessonID plus its id.
     */
    static void saveLessonInfos(PbLessonInfo.LessonInfoRsp rsp) {
        if (rsp == null || rsp.head.uint32_result.get() != 0) {
            return;
        }
        List<PbLessonInfo.LessonInfo> list = rsp.rpt_lessons.get();

        for (PbLessonInfo.LessonInfo info : list) {
            saveToDB("lessonID" + info.uint64_lesson_id.get(), info.toByteArray());
        }

    }

    public static void saveToDB(String key, byte[] content) {
        // The write is asynchronous, has no completion callback and is stored under the current
        // account.
        UserDB.writeBinaryUserValueAsync(null, key, content, KernelUtil.getAccountId());

    }

    public static void readFromDB(String key, IReadDBCallback callBack) {
        String uin = KernelUtil.getAccountId();

        // ReadDBResultCallback unwraps the stored bytes, or null, for callBack.
        UserDB.readBinaryValueAsync(new ReadDBResultCallback(callBack), key, uin);
    }

    public static void getFetchedLessionByID(long lessionId, ISingleLessonCallback callback) {
        // Wraps callback in LessonFetchCallback along with the id and reaches the network through
        // fetchSingleLessonInfo.
        fetchSingleLessonInfo(lessionId, new LessonFetchCallback(lessionId, callback));
    }

    static void readLessonFromDB(int lesson_id, IReadDBCallback callback) {
        // Reads the key lessonId plus the id through readFromDB, wrapping callback in
        // DbRspReadCallback.
        readFromDB("lessonId" + lesson_id, new DbRspReadCallback(lesson_id, callback));
    }
}
