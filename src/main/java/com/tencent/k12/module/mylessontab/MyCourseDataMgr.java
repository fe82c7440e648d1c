/*
 * Keeps the data behind the "my courses" tab: it sends protobuf requests for the study-plan list,
 * today's lessons, per-filter course counts, related-account info and the subject and type name
 * tables, then turns stored responses into one flat list of view nodes. requestUserCourses records
 * the filters and page, so next-page and "last" fetches reuse them. Response fields such as
 * studyPlanRsp and lessonInfoRsp are package-private; buildCourseNodes and buildLiveAndExamNodes
 * read them and both end in buildViewNodeList, which orders live and exam nodes, then a header,
 * then courses. Name lookups use built-in tables until handleSubjectAndTypeInfo stores the
 * server's.
 */
package com.tencent.k12.module.mylessontab;

import android.text.TextUtils;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

// 我的课程数据管理类，管理从后台拉取到的数据的格式化，缓存以及格式化
public class MyCourseDataMgr
{
    //  常量定义区

    // 科目ID定义，与后台定义对齐，防止后续的命名更改。
    public final static String SUBJECT_ALL = "6000";
    public final static String SUBJECT_LANGUAGE = "6001";
    public final static String SUBJECT_MATH = "6002";
    public final static String SUBJECT_CHEMISTRY = "6003";
    public final static String SUBJECT_PHYSICS = "6004";
    public final static String SUBJECT_ENGLISH = "6005";
    public final static String SUBJECT_BIOLOGY = "6006";
    public final static String SUBJECT_POLITICS = "6007";
    public final static String SUBJECT_HISTORY = "6008";
    public final static String SUBJECT_GEOGRAPHY = "6009";


    // 课程类型ID，与后台定义对齐，防止后续的命名更改。
    public final static int TYPE_ALL = 0;
    public final static int TYPE_SYSTEM = 1;
    public final static int TYPE_SPECIAL = 2;

    // 课程状态，跟后台定义对齐
    public final static int STATE_ALL = 1000;
    /**
     * Each state ID minus 1000 is its index in stateNames, which getWordingByState relies on: 1001
     * maps to index 1, "未开课".
     */
    public final static int STATE_NOT_STARTED = 1001;
    public final static int STATE_IN_PROGRESS = 1002;
    public final static int STATE_ENDED = 1003;

    // UI 展示类型
    public final static int VIEW_TYPE_LIVE = 0x101;
    /**
     * buildViewNodeList and the node subclasses set these values, and getViewType returns one of
     * them for an occupied position or -1 otherwise.
     */
    public final static int VIEW_TYPE_HEADER = 0x102;
    public final static int VIEW_TYPE_COURSE = 0x103;
    public final static int VIEW_TYPE_EXAM = 0x104;

    private final static String LOG_TAG = "MyCourseDataMgr";

    // 每页数量
    private final static int PAGE_SIZE = 10;

    // prop names
    private final static String SUBJECT_IDS_KEY = "subjectids";
    private final static String SUBJECT_NAMES_KEY = "subjectnames";
    private final static String TYPE_IDS_KEY = "typeids";
    private final static String TYPE_NAMES_KEY = "typenames";

    // 成员变量区

    // 后台拉取今日课程返回的数据
    PbLessonInfo.LessonInfoRsp lessonInfoRsp = null;
    // 以及从中解析出来的直播课程和考试
    private ArrayList<ViewNode> liveAndExamNodes = new ArrayList<ViewNode>();

    // 后台拉取课表返回的数据, 以及解析出来的非直播课程
    ArrayList<CourseViewNode> courseNodes = new ArrayList<CourseViewNode>();
    /**
     * Latest study-plan page response; null means no page is stored, which isFetchEnd treats as
     * the end and buildCourseNodes treats as nothing to add.
     */
    PbGetStudyPlan.GetStudyPlanByConditionRsp studyPlanRsp;

    // 将直播、考试以及非直播课程拼在一起，最终用来UI展示
    // 逻辑为：先显示拉取下来的直播，再显示非直播课程
    private ArrayList<ViewNode> viewNodes = new ArrayList<ViewNode>();

    // 保存从后台拉取到的各种子条件(科目、类型、课程状态)下面的总课程数量
    private HashMap<String, Integer> subjectNumMap;
    /**
     * Each count map is merged per condition string from every response, so a key missing from a
     * newer response keeps its older count.
     */
    private HashMap<String, Integer> stateNumMap;
    private HashMap<String, Integer> typeNumMap;

    // 关联账号数据
    PbGetStudyPlan.RelatedAccountInfoRsp.RelatedAccountInfo relatedAccountInfoField = null;

    // 需要根据最近一次的拉取结果更新
    private HashMap<String,Integer> conditionNumMap;    // 某一课程或分科目下，都有多少条满足条件的课程

    /**
     * Server name tables; while subjectNameMap or typeNameMap is empty, the getMenuName methods
     * answer from built-in names instead.
     */
    private HashMap<String,String> subjectNameMap;
    private HashMap<Integer,String> typeNameMap;
    /**
     * Server order is kept in these lists, because getIdForSubjectAll and getIdForTypeAll take
     * element 0 as the "all" ID.
     */
    private ArrayList<String> subjectIds;
    private ArrayList<Integer> typeIds;

    // 最近一次拉取课程的参数，用于判断
    private String subjectId = MyCourseDataMgr.SUBJECT_ALL;
    private int typeId = MyCourseDataMgr.TYPE_ALL;
    private int stateId = MyCourseDataMgr.STATE_ALL;
    /**
     * Index into recentNames and recentDropDownNames; 0 is "最近报名", the value getIdForRecent
     * returns.
     */
    private int recentId = 0;

    /**
     * stateIds and stateNames are fixed in the constructor; unlike subjects and types, this class
     * never loads them from the server.
     */
    private ArrayList<Integer> stateIds;
    private ArrayList<String> stateNames;
    private ArrayList<String> recentNames;
    private ArrayList<String> recentDropDownNames;

    // 课程拉取分页(一页10条)
    private int currentPage = 1;

    // 我的课程数据拉取监听器
    OnCourseDataFetchListener courseDataFetchListener = null;
    // 我的课程数据拉取后，拉取子条件对应的数量的监听器
    OnSubjectTypeNumFetchedListener subjectTypeNumFetchedListener = null;

    public MyCourseDataMgr()
    {
        subjectNumMap = new HashMap<String, Integer>();
        stateNumMap = new HashMap<String, Integer>();
        typeNumMap = new HashMap<String, Integer>();
        conditionNumMap = new HashMap<String, Integer>();

        subjectNameMap = new HashMap<String, String>();
        typeNameMap = new HashMap<Integer, String>();

        subjectIds = new ArrayList<String>();
        typeIds = new ArrayList<Integer>();

        // Order matters: position i in stateIds pairs with position i in stateNames and equals
        // STATE_ALL + i.
        stateIds = new ArrayList<Integer>(Arrays.asList(STATE_ALL, STATE_NOT_STARTED, STATE_IN_PROGRESS, STATE_ENDED));
        stateNames = new ArrayList<String>(Arrays.asList("全部课程状态", "未开课", "开课中", "已结束"));
        // recentNames and recentDropDownNames are paired by index, holding the same three sort
        // orders in the same order.
        recentNames = new ArrayList<String>(Arrays.asList("最近报名", "最近学过", "最近更新"));
        recentDropDownNames = new ArrayList<String>(Arrays.asList("按最近报名课程排序", "按最近学过课程排序", "按最近更新课程排序"));

        // The name tables are requested as soon as the manager exists; until
        // handleSubjectAndTypeInfo stores them, lookups and "all" IDs fall back to the built-in
        // values.
        fetchSubjectAndType2IDInfo();
    }

    // 获取科目列表
    public ArrayList<String> getSubjectList()
    {
        // These getters return the fields themselves, so a caller that changes a returned list
        // changes this manager's state; the subject and type lists stay empty until
        // handleSubjectAndTypeInfo fills them.
        return subjectIds;
    }

    // 获取类型列表
    public ArrayList<Integer> getTypeList()
    {
        return typeIds;
    }

    // 获取课程状态列表
    public ArrayList<Integer> getStateList()
    {
        return stateIds;
    }

    // 最近报名/最近学过/最近更新 列表
    public ArrayList<String> getRecentList()
    {
        return recentNames;
    }

    // 下拉列表
    public ArrayList<String> getRecentDropDownList()
    {
        return recentDropDownNames;
    }

    // 根据科目ID获取科目名
    public String getMenuNameBySubject(String subjectId){
        // Built-in names are used only while no server table is stored; once one is, an ID absent
        // from it yields an empty string rather than a built-in name. A null subjectId in this
        // branch throws NullPointerException, since switching on a String dereferences it.
        if(subjectNameMap == null || subjectNameMap.isEmpty()) {
            switch(subjectId) {
                case SUBJECT_HISTORY:
                    return "历史";
                case SUBJECT_CHEMISTRY:
                    return "化学";
                case SUBJECT_PHYSICS:
                    return "物理";
                case SUBJECT_BIOLOGY:
                    return "生物";
                case SUBJECT_GEOGRAPHY:
                    return "地理";
                case SUBJECT_POLITICS:
                    return "政治";
                case SUBJECT_MATH:
                    return "数学";
                case SUBJECT_ENGLISH:
                    return "英语";
                case SUBJECT_LANGUAGE:
                    return "语文";
                case SUBJECT_ALL:
                    return "全部科目";
            }
        } else {
            if (subjectNameMap.containsKey(subjectId)){
                return subjectNameMap.get(subjectId);
            }
        }
        return "";
    }

    // 根据科目ID获取用于显示在Menu上的字符串
    public String getWordingBySubject(String subjectId){
        // The literal equals SUBJECT_ALL, so the all-subjects choice shows the generic label "科目"
        // instead of "全部科目"; a null ID skips this test and goes to getMenuNameBySubject.
        if (!TextUtils.isEmpty(subjectId)&&subjectId.equalsIgnoreCase("6000")){
            return "科目";
        }else{
            return getMenuNameBySubject(subjectId);
        }
    }

    // 根据课程类型Id获取课程类型名
    public String getMenuNameByType(int typeId) {
        // Same rule as getMenuNameBySubject: built-in names only while typeNameMap is empty,
        // otherwise a type ID missing from the server table gives an empty string.
        if(typeNameMap == null || typeNameMap.isEmpty()) {
            switch(typeId) {
                case TYPE_ALL:
                    return "全部类型";
                case TYPE_SYSTEM:
                    return "系统课";
                case TYPE_SPECIAL:
                    return "专题课";
            }
        } else {
            if (typeNameMap.containsKey(typeId)){
                return typeNameMap.get(typeId);
            }
        }
        return "";
    }

    // 根据课程类型获取用于显示在Menu上的字符串
    public String getWordingByType(int typeId){
        // 0 equals TYPE_ALL, so the all-types choice shows the generic "类型" label instead of its
        // full name.
        if (typeId == 0){
            return "类型";
        }else{
            return getMenuNameByType(typeId);
        }
    }

    // 根据课程状态获取用于显示在Menu上的字符串
    public String getWordingByState(int stateId){
        if (stateId == STATE_ALL){
            return "课程状态";
        }else{
            // Example: STATE_ENDED, 1003, becomes index 3, "已结束"; an ID below 1000 or above 1003
            // falls outside stateNames and gives an empty string.
            return getMenuNameByStateIndex(stateId - 1000);
        }
    }

    // 根据课程状态index获取课程类型名
    public String getMenuNameByStateIndex(int index) {
        return (index >= 0 && index < stateNames.size()) ? stateNames.get(index) : "";
    }

    // 根据排序方式index获取用于显示的字符串
    public String getWordingByRecentIndex( int index) {
        if(recentNames != null) {
            return (index >= 0 && index < recentNames.size()) ? recentNames.get(index) : "";
        }

        return "";
    }

    // 获取科目ID中的"全部科目"
    public String getIdForSubjectAll(){
        // The first server subject is taken as the all-subjects ID; before the table arrives, or
        // if it came back empty, the SUBJECT_ALL constant is used.
        return (subjectIds != null && !subjectIds.isEmpty()) ? subjectIds.get(0) : SUBJECT_ALL;
    }

    // 获取课程状态ID中的"全部课程状态"
    public int getIdForStateAll(){
        // stateIds is filled in the constructor, so this returns its first entry, STATE_ALL,
        // unless a caller has emptied the list obtained from getStateList.
        return (stateIds != null && !stateIds.isEmpty()) ? stateIds.get(0) : STATE_ALL;
    }

    // 获取课程类型ID中的"全部类型"
    public int getIdForTypeAll(){
        return (typeIds != null && !typeIds.isEmpty()) ? typeIds.get(0) : TYPE_ALL;
    }

    // 获取上一次选择的科目
    public String getLastCheckSubject(){
        // The getLastCheck methods return the filters stored by the latest requestUserCourses
        // call, whether or not that request has succeeded.
        return subjectId;
    }

    // 获取上一次选择的类型
    public int getLastCheckType(){
        return typeId;
    }

    // 获取上一次选择的最近选择参数
    public int getLastCheckRecent(){
        return recentId;
    }

    public int getLastCheckState(){
        return stateId;
    }

    public void setOnFetchSuccessListener(OnCourseDataFetchListener listener){
        this.courseDataFetchListener = listener;
    }

    public void setOnSubjectTypeNumFetchedListener(OnSubjectTypeNumFetchedListener listener){
        this.subjectTypeNumFetchedListener = listener;
    }

    // 重置该类所有的数据
    public void resetAllData(){
        // Clears the fetched node lists and responses but keeps filters, currentPage, counts, name
        // tables and related-account info; afterwards isFetchEnd reports true until a new page
        // response is stored.
        if (liveAndExamNodes != null){
            liveAndExamNodes.clear();
        }

        if (courseNodes != null){
            courseNodes.clear();
        }

        if (viewNodes != null){
            viewNodes.clear();
        }

        studyPlanRsp = null;
        lessonInfoRsp = null;
    }

    // 根据科目，类型，状态获取我的课程数据
    public void fetchUserCourseDataOriginal(String subjectId, int typeId, int recentId, int stateId){
        // A fresh query always starts at page 1, and later pages come from
        // fetchUserCourseDataNextPage. Course nodes built from earlier pages are not cleared here;
        // only resetAllData does that.
        currentPage = 1;

        // 拉取课程数据前，先拉取关联账号信息
        fetchRelatedAccountInfo();

        requestUserCourses(subjectId, typeId, recentId, stateId, currentPage, PAGE_SIZE);

    }

    public void fetchUserCourseDataOriginalForAll(){
        // Uses the "all" IDs from the server tables when loaded, otherwise the constants, together
        // with the recent-sign-up sort (0).
        fetchUserCourseDataOriginal(getIdForSubjectAll(), getIdForTypeAll(), getIdForRecent(), getIdForStateAll());
    }

    public void fetchUserCourseDataOriginalForLast(){
        // Reissues the stored filters from page 1.
        fetchUserCourseDataOriginal(getLastCheckSubject(), getLastCheckType(), getLastCheckRecent(), getLastCheckState());
    }

    // 拉取下一页数据
    public void fetchUserCourseDataNextPage(){
        // Advances the stored page, then requests it with the stored filters; isFetchEnd is not
        // consulted here. Example: after a first-page query, two calls request pages 2 and 3.
        currentPage++;
        requestUserCourses(subjectId, typeId, recentId, stateId, currentPage, PAGE_SIZE);
    }

    private void requestUserCourses(String subjectId, int typeId, int recentId, int stateId, int currentPage, int size){

        // The filters are written to the fields before the request is sent, so next-page fetches
        // and the getLastCheck methods see them; the currentPage parameter shadows the field of
        // the same name.
        logInfo("fetchUserCourseData");

        // 我的课程参数
        this.subjectId = subjectId;
        this.typeId = typeId;
        this.recentId = recentId;
        this.stateId = stateId;

        PbGetStudyPlan.GetStudyPlanByConditionReq request = new PbGetStudyPlan.GetStudyPlanByConditionReq();
        request.string_subject.set(subjectId);
        request.uint32_type.set(typeId);       // 课程类型
        request.uint32_course_state.set(stateId);  // 课程状态
        // Page numbers are 1-based here, since fresh queries start at 1, and uint32_count carries
        // the page size, PAGE_SIZE (10), from the public callers.
        request.uint32_page.set(currentPage);
        request.uint32_recent_type.set(recentId);
        request.uint32_count.set(size);

        PBMsgHelper<PbGetStudyPlan.GetStudyPlanByConditionReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.GetStudyPlanByConditionReq>();
        // The callback receives this manager and the page number that was requested.
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetStudyPlanByCondition",
                request, 0L, new MyCourseDataFetchCallback(this,currentPage));
    }


    // 拉取今日课程信息
    public void fetchTodayLessonInfo()
    {
        logInfo("fetchTodayLessonInfo");

        // The time comes from KernelUtil.currentTimeMillis, and the day fields are read in the
        // default time zone through Calendar.getInstance; Calendar.MONTH is zero-based, so January
        // is passed as 0.
        Date durantDate = new Date(KernelUtil.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(durantDate);
        CourseLessonMgr.fetchLessonInfosInDay(true, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new TodayLessonFetchCallback(this));
    }


    // 当科目切换时，拉取（科目，课程类型，课程状态）的各自子状态下的课程数量
    private void fetchNumWhenSubjectClicked(String subjectId, int typeId, int stateId){
        logInfo("fetchConditionNumWhenSubjectClick " + subjectId + " " + typeId + " " +  stateId);
        PbGetStudyPlan.GetStudyPlanNumByConditionReq request = new PbGetStudyPlan.GetStudyPlanNumByConditionReq();
        // Only the subject filter is widened to "all" while the current type and state are kept,
        // so the response holds counts per subject under those two filters.
        request.string_subject.set(getIdForSubjectAll()); // 获取全部科目的 Id
        request.uint32_type.set(typeId);
        request.uint32_course_state.set(stateId);
        PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetStudyPlanNumByCondition", request, 0L, new StudyPlanSubjectNumCallback(this));
    }


    // 当类型切换时，拉取（科目，课程类型，课程状态）的各自子状态下的课程数量
    private void fetchNumWhenTypeClicked(String subjectId, int typeId, int stateId){
        logInfo("fetchConditionNumWhenTypeClick " + subjectId + " " + typeId + " " +  stateId);
        PbGetStudyPlan.GetStudyPlanNumByConditionReq request = new PbGetStudyPlan.GetStudyPlanNumByConditionReq();
        // Only the type filter is widened to "all" while subject and state are kept, giving counts
        // per type.
        request.uint32_type.set(getIdForTypeAll());
        request.string_subject.set(subjectId);
        request.uint32_course_state.set(stateId);
        PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetStudyPlanNumByCondition", request, 0L, new StudyPlanTypeNumCallback(this));
    }

    // 当课程状态切换时，拉取（科目，课程类型，课程状态）的各自子状态下的课程数量
    private void fetchNumWhenStateClicked(String subjectId, int typeId, int stateId){
        logInfo("fetchConditionNumWhenStateClick " + subjectId + " " + typeId + " " +  stateId);
        PbGetStudyPlan.GetStudyPlanNumByConditionReq request = new PbGetStudyPlan.GetStudyPlanNumByConditionReq();
        // Only the state filter is widened to "all" while subject and type are kept, giving counts
        // per state.
        request.uint32_course_state.set(getIdForStateAll());
        request.string_subject.set(subjectId);
        request.uint32_type.set(typeId);
        PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.GetStudyPlanNumByConditionReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetStudyPlanNumByCondition", request, 0L, new StudyPlanStateNumCallback(this));
    }

    // 拉取关联账号信息
    private void fetchRelatedAccountInfo(){
        PbGetStudyPlan.RelatedAccountInfoReq request = new PbGetStudyPlan.RelatedAccountInfoReq();
        PBMsgHelper<PbGetStudyPlan.RelatedAccountInfoReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.RelatedAccountInfoReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "RelatedAccountInfo", request, 0L, new RelatedAccountFetchCallback(this));
    }

    // 根据最近一次拉取课程列表的参数，来作为参数，以便拉取各个子条件总共有多少个数据
    public void fetchConditionNum(String subjectId, int typeId, int stateId){
        LogUtils.i(LOG_TAG, "fetchConditionNum " +  subjectId + " " + typeId + " " +  stateId);
        // Sends three count requests, each widening one filter and keeping the other two; each has
        // its own callback type for the subject, type and state results.
        fetchNumWhenSubjectClicked(subjectId, typeId, stateId);
        fetchNumWhenTypeClicked(subjectId, typeId, stateId);
        fetchNumWhenStateClicked(subjectId, typeId, stateId);
    }


    public void fetchConditionNumForAll(){
        LogUtils.d(LOG_TAG, "fetchConditionNumForAll");
        fetchConditionNum(getIdForSubjectAll(), getIdForTypeAll(), getIdForStateAll());
    }

    public void fetchConditionNumForLast(){
        LogUtils.d(LOG_TAG, "fetchConditionNumForLast");
        fetchConditionNum(getLastCheckSubject(), getLastCheckType(), getLastCheckState());
    }


    private void storeConditionNums(PbGetStudyPlan.GetStudyPlanNumByConditionRsp response){

        if (response == null){
            return;
        }

        if (conditionNumMap == null){
            conditionNumMap = new HashMap<String, Integer>();
        }

        // Merges into conditionNumMap: a repeated condition key takes the newer count, and keys
        // absent from this response keep their old values.
        for (int i = 0; i < response.rpt_msg_contents.size(); ++i){
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp.ConditionMsg msg = response.rpt_msg_contents.get(i);
            if (msg != null){
                conditionNumMap.put(msg.string_condition.get(), msg.uint32_num.get());
            }
        }
    }

    // 拉取科目和类型ID的对照表
    public void fetchSubjectAndType2IDInfo(){
        PbGetStudyPlan.GetSubjectOrTypeInfoReq request = new PbGetStudyPlan.GetSubjectOrTypeInfoReq();

        PBMsgHelper<PbGetStudyPlan.GetSubjectOrTypeInfoReq> msgHelper = new PBMsgHelper<PbGetStudyPlan.GetSubjectOrTypeInfoReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "GetSubjectOrTypeInfo", request, 0L, new SubjectOrTypeFetchCallback(this));
    }

    void handleSubjectAndTypeInfo(PbGetStudyPlan.GetSubjectOrTypeInfoRsp response){
        if (response == null){
            return ;
        }

        // A non-null response replaces both tables completely; a null response leaves the previous
        // tables, or the built-in fallback, in place.
        subjectIds.clear();
        typeIds.clear();
        subjectNameMap.clear();
        typeNameMap.clear();

        // Subject IDs keep server order, so the first becomes the all-subjects ID; an ID sent
        // twice is listed twice while its map entry keeps the later name.
        for(int i = 0; i < response.rpt_msg_subjectlist.size(); ++i){
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo info = response.rpt_msg_subjectlist.get(i);
            if (info != null){
                String id = info.string_id.get();
                String name = info.string_name.get();
                subjectNameMap.put(id, name);
                subjectIds.add(id);
            }
        }

        //type的id需要换成int
        for(int i = 0; i < response.rpt_msg_typelist.size(); ++i){
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo info = response.rpt_msg_typelist.get(i);
            if (info != null){
                String id = info.string_id.get();
                String name = info.string_name.get();
                // A type ID that doesn't parse as an int is logged and left out of both typeIds
                // and typeNameMap, e.g. "2" is stored as 2 but "2a" is skipped.
                try{
                    int typeId = Integer.parseInt(id);
                    typeNameMap.put(typeId, name);
                    typeIds.add(typeId);
                }catch (Exception e){
                    LogUtils.e(LOG_TAG, e.toString());
                }
            }
        }
    }

    // 根据子条件获取课程的总量
    public int getConditionNum(String condition, boolean isPureSubject, boolean isPureType, boolean isPureState){
        // Maps are tried in the order subject, type, state for whichever flags are set, and the
        // first that holds condition wins; a missing key falls through to the next flag. Example:
        // with the subject and type flags set and condition only in typeNumMap, the type count is
        // returned. A null map for any set flag ends the search with 0.
        int result = 0;

        if(isPureSubject) {
            if(subjectNumMap != null) {
                if(subjectNumMap.containsKey(condition)) {
                    return subjectNumMap.get(condition);
                }
            } else {
                return result;
            }
        }

        if(isPureType) {
            if(typeNumMap != null) {
                if(typeNumMap.containsKey(condition)) {
                    return typeNumMap.get(condition);
                }
            } else {
                return result;
            }
        }

        if(isPureState) {
            if(stateNumMap != null) {
                if(stateNumMap.containsKey(condition)){
                    return stateNumMap.get(condition);
                }
            } else {
                return result;
            }
        }

        return result;
    }

    public boolean isFetchEnd(){
        // No stored response counts as the end; otherwise the server's uint32_is_end must be
        // exactly 1.
        return (studyPlanRsp == null) ? true : (studyPlanRsp.uint32_is_end.get() == 1);
    }

    public PbGetStudyPlan.RelatedAccountInfoRsp.RelatedAccountInfo relatedAccountInfo(){
        // Unwraps the protobuf field holding the related account, and returns null only when the
        // field itself was never stored.
        return (relatedAccountInfoField == null)? null : relatedAccountInfoField.get();
    }

    public boolean shouldOnlyShowRelatedAccountTips(){
        // True when the related account has at least one course while this account has nothing to
        // show: no live, exam or course node.
        return (relatedAccountInfo() != null)
                && relatedAccountInfo().uint32_course_num.get() > 0
                && getViewNodeCount() == 0;
    }

    final void buildCourseNodes(){

        if(studyPlanRsp == null) {
            return;
        }

        logInfo("formatFetchedCourseData " + studyPlanRsp.rpt_mgs_tasks.size());

        if (courseNodes == null){
            courseNodes = new ArrayList<CourseViewNode>();
        }


        // Appends rather than replaces, so successive pages accumulate: two pages of 10 tasks give
        // 20 course nodes.
        for (int i = 0; i < studyPlanRsp.rpt_mgs_tasks.size(); ++i){
            PbGetStudyPlan.CourseMeta meta = studyPlanRsp.rpt_mgs_tasks.get(i);
            CourseViewNode courseViewNode = new CourseViewNode(meta);
            courseNodes.add(courseViewNode);
        }

        // Rebuilding the combined list here keeps getViewNode and getViewNodeCount in step with
        // the new nodes.
        buildViewNodeList();
    }

    final void buildLiveAndExamNodes(){

        if(lessonInfoRsp == null) {
            return;
        }

        logInfo("formatTodayLessonData, size=" + lessonInfoRsp.rpt_lessons.size());

        if (liveAndExamNodes == null){
            liveAndExamNodes = new ArrayList<ViewNode>();
        }

        // Unlike course nodes, today's live and exam nodes are replaced on every build.
        liveAndExamNodes.clear();

        // 只要有一个直播课需要提醒，就总的通知一次
        boolean needNotify = false;

        for(int i = 0; i < lessonInfoRsp.rpt_lessons.size(); i++) {
            PbLessonInfo.LessonInfo info = lessonInfoRsp.rpt_lessons.get(i);

            // A lesson carrying an examination task becomes an exam node and every other lesson a
            // live node; either is added only while its isCanShow time window is open.
            if(info.msg_examination_task.has()) {
                ExamViewNode examViewNode = new ExamViewNode(info);

                if(examViewNode.isCanShow()) {
                    liveAndExamNodes.add(examViewNode);
                }
            } else {

                LiveViewNode liveViewNode = new LiveViewNode(info);

                if(liveViewNode.isCanShow()){
                    liveAndExamNodes.add(liveViewNode);
                    // Only shown live lessons can raise the flag, and the OR keeps it to a single
                    // event however many lessons are in progress.
                    needNotify = needNotify || liveViewNode.isNeedNotifyLive();

                    // 有直播课时，提前拉取PPT
                    PPTOptMgr.getInstance().downloadPPT(info.uint32_term_id.get(),
                            info.uint64_lesson_id.get(),
                            info.ppt_download_url.get(), null);
                }
            }
        }

        if(needNotify){
            // Sent once after the loop, with no payload.
            EventMgr.getInstance().notify("ev_live_class_begin", null);
        }

        buildViewNodeList();
    }

    final void storeSubjectNums(PbGetStudyPlan.GetStudyPlanNumByConditionRsp response){
        if (response == null){
            return;
        }

        if (subjectNumMap == null){
            subjectNumMap = new HashMap<String, Integer>();
        }

        // Same merge rule as storeConditionNums: a newer count overwrites its condition key and
        // other keys are kept.
        for (int i = 0; i < response.rpt_msg_contents.size(); ++i){
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp.ConditionMsg msg = response.rpt_msg_contents.get(i);
            if (msg != null){
                subjectNumMap.put(msg.string_condition.get(), msg.uint32_num.get());
            }
        }
    }

    final void storeTypeNums(PbGetStudyPlan.GetStudyPlanNumByConditionRsp response){
        if (response == null){
            return;
        }

        if (typeNumMap == null){
            typeNumMap = new HashMap<String, Integer>();
        }

        // Same per-key merge as storeSubjectNums, applied to the type counts.
        for (int i = 0; i < response.rpt_msg_contents.size(); ++i){
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp.ConditionMsg msg = response.rpt_msg_contents.get(i);
            if (msg != null){
                typeNumMap.put(msg.string_condition.get(), msg.uint32_num.get());
            }
        }
    }

    final void storeStateNums(PbGetStudyPlan.GetStudyPlanNumByConditionRsp response){
        if (response == null){
            return;
        }

        if (stateNumMap == null){
            stateNumMap = new HashMap<String, Integer>();
        }

        // Same per-key merge as storeSubjectNums, applied to the state counts.
        for (int i = 0; i < response.rpt_msg_contents.size(); ++i){
            PbGetStudyPlan.GetStudyPlanNumByConditionRsp.ConditionMsg msg = response.rpt_msg_contents.get(i);
            if (msg != null){
                stateNumMap.put(msg.string_condition.get(), msg.uint32_num.get());
            }
        }
    }

    void logInfo(String message){
        LogUtils.i(LOG_TAG, message);
    }
    
/////////////////////////////////////////////////////////////////////////
// 界面展示相关的成员变量和函数
/////////////////////////////////////////////////////////////////////////

    private ArrayList<ViewNode> buildViewNodeList(){
        if(viewNodes == null){
            viewNodes = new ArrayList<ViewNode>();
        }
        // The list is rebuilt from scratch on each call, so it reflects both source lists as they
        // are at that moment.
        viewNodes.clear();

        // 先添加直播等节点
        if(liveAndExamNodes != null){
            logInfo("makeViewNodeList, LiveAndExamNodeList size = " + liveAndExamNodes.size());
            for(int i = 0; i < liveAndExamNodes.size(); i++){
                viewNodes.add(liveAndExamNodes.get(i));
            }
        }

        // 再添加课程节点
        if(courseNodes != null && !courseNodes.isEmpty()){
            logInfo("makeViewNodeList, CourseViewNodeList size = " + courseNodes.size());
            ViewNode headerViewNode = new ViewNode();
            headerViewNode.viewType = VIEW_TYPE_HEADER;
            viewNodes.add(headerViewNode);

            for(int i = 0; i < courseNodes.size(); i++){
                viewNodes.add(courseNodes.get(i));
            }
        }

        return viewNodes;
    }

    // UI显示条目
    public int getViewNodeCount(){
        if(viewNodes == null || viewNodes.isEmpty()){
            return 0;
        }

        return viewNodes.size();
    }

    public int getViewType(int pos){
        if(viewNodes == null || viewNodes.isEmpty()){
            return -1;
        }

        // Only the upper bound is checked; pos must be non-negative, since a negative index
        // reaches ArrayList.get and throws.
        return (pos < viewNodes.size()) ? viewNodes.get(pos).viewType : -1;
    }

    public ViewNode getViewNode(int pos){
        if(viewNodes == null || viewNodes.isEmpty()){
            return null;
        }

        // Same bounds rule as getViewType: null past the end, but a negative pos throws.
        return (pos < viewNodes.size() ? viewNodes.get(pos) : null);
    }

    private boolean isExamOpen(PbLessonInfo.ExaminationTask task)
    {
        // Lesson and exam times are compared in seconds, so the millisecond clock is divided by
        // 1000.
        long nowTs = KernelUtil.currentTimeMillis() / 1000;
        return isExamOpenAt(task, nowTs);
    }

    private boolean isExamOpenAt(PbLessonInfo.ExaminationTask task, long checkTs)
    {
        long openTs = task.uint64_exam_open_time.get();
        long closeTs = task.uint64_exam_close_time.get();
        boolean isStateOk = (task.uint32_exam_state.get() == 0
                || task.uint32_exam_state.get() == 1);

        // Open time is inclusive, close time exclusive, and only exam states 0 and 1 qualify.
        // Example: open 1000, close 2000, state 0: 1999 is open, 2000 is not.
        return (checkTs >= openTs && checkTs < closeTs && isStateOk);
    }

    // 获取"最近报名"排序方式的ID
    public int getIdForRecent(){
        // 0 is the position of "最近报名" in recentNames.
        return 0;
    }

    // 子类：考试节点
    public class ExamViewNode extends ViewNode {

        private PbLessonInfo.LessonInfo lessonInfo = null;

        public ExamViewNode(PbLessonInfo.LessonInfo info){
            lessonInfo = info;
            viewType = VIEW_TYPE_EXAM;
        }

        public PbLessonInfo.LessonInfo getLessonInfo(){
            return lessonInfo;
        }

        /**
         * Shown only when an exam task is present and open at this moment, which the inner class
         * checks through the outer manager's isExamOpen.
         */
        public boolean isCanShow() {
            if(lessonInfo == null || !lessonInfo.msg_examination_task.has()) {
                return false;
            }

            return isExamOpen(lessonInfo.msg_examination_task.get());
        }
    }

    // 子类：课程节点
    public class CourseViewNode extends ViewNode{

        private PbGetStudyPlan.CourseMeta courseMeta = null;

        public CourseViewNode(PbGetStudyPlan.CourseMeta meta){
            courseMeta = meta;
            viewType = VIEW_TYPE_COURSE;
        }

        public PbGetStudyPlan.CourseMeta getCourseInfo(){
            return courseMeta;
        }
    }

    // 子类：直播节点
    public class LiveViewNode extends ViewNode {

        private PbLessonInfo.LessonInfo lessonInfo = null;

        public LiveViewNode(PbLessonInfo.LessonInfo info){
            lessonInfo = info;
            viewType = VIEW_TYPE_LIVE;
        }

        public PbLessonInfo.LessonInfo getLessonInfo(){
            return lessonInfo;
        }

        public boolean isCanShow() {
            if(lessonInfo == null){
                return false;
            }

            long now_ts = KernelUtil.currentTimeMillis()/1000;
            // diff_ts is the number of seconds until the lesson starts and turns negative once it
            // has begun.
            long diff_ts = lessonInfo.uint64_lesson_bgtime.get() - now_ts;
            // 开课前半小时的数据
            boolean isOpen_in30 = (diff_ts >= 0 && diff_ts <= 1800);
            // 已开课且下课不超过一小时的数据
            boolean isClose_in1hour = (now_ts >= lessonInfo.uint64_lesson_bgtime.get() && (now_ts - lessonInfo.uint64_lesson_endtime.get()) <= 3600);
            // 开课时间和结束时间判断
            boolean isTime = ((lessonInfo.uint64_lesson_bgtime.get() <= now_ts) && (lessonInfo.uint64_lesson_endtime.get() >= now_ts));
            // Example with start 10000 and end 13600: now 8200 (diff 1800) or 12000 is shown; now
            // 15000 is 1400 s past the end, so it is shown only if uint32_be_in_class is 1; now
            // 17700 is 4100 s past, so it is hidden.
            boolean isBeInclass = lessonInfo.msg_live_task.uint32_be_in_class.get() == 1;
            // The 30 minutes before the start and the lesson itself always show the node; the
            // be-in-class flag matters only in the hour after the end.
            if(isOpen_in30 || isTime){
                return true;
            }
            if(isClose_in1hour){
                return isBeInclass;
            }
            return false;
        }

        // 是否需要弹出提醒，只有当前时间在课程时间内才弹出
        public boolean isNeedNotifyLive(){
            if(lessonInfo == null) {
                return false;
            }

            boolean notify = false;
            long now_ts = KernelUtil.currentTimeMillis()/1000;
            // Both bounds are inclusive, matching the isTime window in isCanShow, so the 30
            // minutes before the start and the hour after the end never raise a notification.
            if((lessonInfo.uint64_lesson_bgtime.get() <= now_ts) && (lessonInfo.uint64_lesson_endtime.get() >= now_ts)){
                notify = true;
            }

            return notify;
        }
    }

    // 这是一个父类，后面的各种Node从此类继承。
    public class ViewNode {
        /**
         * 0 matches none of the VIEW_TYPE constants; each subclass sets its own in its
         * constructor, and buildViewNodeList sets VIEW_TYPE_HEADER directly on the plain header
         * node.
         */
        public int viewType = 0;
        public ViewNode(){

        }
    }

    public interface OnSubjectTypeNumFetchedListener
    {
        public void onFetched();
    }

    // interface 我的课程数据拉取监听器接口
    public interface OnCourseDataFetchListener
    {
        public void OnRelatedAccountFailed();
        public void OnRelatedAccountSuccess();
        public void OnTodayLessonFailed();
        public void OnTodayLessonSuccess();
        public void OnUserCourseFailed();
        public void OnUserCourseSuccess();
    }
}
