/*
 * Keeps the data behind a course list screen: the live, to-do, banner, title, course and bottom
 * rows, the subject, type and state filters with their names and course counts, the last filters
 * chosen and the current page. Public fetch methods send requests through a CourseCSMgr or
 * PBMsgHelper, each with a listener object built around this manager. The package-private update,
 * build, format and refresh methods fill the fields from responses. rebuildViewNodeList then
 * flattens the nodes into viewNodes, which the position getters read. OnCourseDataFetchListener is
 * the hook for reporting results, and refreshCourseData calls it after it patches rows.
 */
package com.tencent.k12.module.gotoclass;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbbannerinfo.pbbannerinfo;
import com.tencent.pbgetstudyplan.PbGetStudyPlan;
import com.tencent.pblessonsummary.pblessonsummary;
import com.tencent.pbtodotasks.pbtodotasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CourseDataMgr {
    private static final String LOG_TAG = "CourseDataMgr";
    private static final int PAGE_SIZE = 10;
    private static final String KEY_SUBJECT_IDS = "subjectids";
    private static final String KEY_SUBJECT_NAMES = "subjectnames";
    private static final String KEY_TYPE_IDS = "typeids";
    private static final String KEY_TYPE_NAMES = "typenames";

    ////////////////////////////////////////////////////////////
    // 数据类型定义
    public static final String SUBJECT_ID_ALL = "6000"; // 全部
    /**
     * Subject ids are strings. Both the 60xx ids and the 7057–7059 group match the "60"/"70"
     * prefixes that updateConditionNums uses to sort counts into subjectNumMap.
     */
    public static final String SUBJECT_ID_CHINESE = "6001"; //语文
    public static final String SUBJECT_ID_MATH = "6002"; //数学
    public static final String SUBJECT_ID_CHEMISTRY = "6003";
    public static final String SUBJECT_ID_PHYSICS = "6004";
    public static final String SUBJECT_ID_ENGLISH = "6005";
    public static final String SUBJECT_ID_BIOLOGY = "6006"; //生物
    public static final String SUBJECT_ID_POLITICS = "6007";
    public static final String SUBJECT_ID_HISTORY = "6008"; // 历史
    public static final String SUBJECT_ID_GEOGRAPHY = "6009"; //地理
    public static final String SUBJECT_ID_PROGRAMMING = "7057"; //编程
    public static final String SUBJECT_ID_SCIENCE = "7058"; //科学
    public static final String SUBJECT_ID_FAMILY_EDUCATION = "7059"; //家庭教育
    public static final String SUBJECT_ID_LECTURE = "6010";


    /**
     * Type ids are ints here, and typeNameMap is keyed by Integer. typeNumMap, however, is keyed
     * by the condition string from the server, so getConditionNum must be given a type id in
     * string form, such as "1".
     */
    public static final int TYPE_ALL = 0; // 全部
    public static final int TYPE_SYSTEM = 1; // 系统课
    public static final int TYPE_SPECIAL = 2; // 专题课

    // 课程状态筛选
    public static final int STATE_ALL = 1000;
    /**
     * getWordingByState subtracts STATE_ALL from a state id to index stateNameList, so these four
     * consecutive values must stay in the same order as that name list.
     */
    public static final int STATE_NOT_STARTED = 1001;
    public static final int STATE_IN_PROGRESS = 1002;
    public static final int STATE_ENDED = 1003;

    /**
     * Holds the latest lessons response. judgeLessonCountEnough, getLessonCount, isFetchLessonEnd
     * and formatCourseData read it; it is null before any response and after resetAllData.
     */
    pblessonsummary.GetMyLessonsRsp myLessonsRsp;
    // 以下是列表的信息节点
    // 一个节点对应列表的一项，现在有六种类型：直播、课表标题、课程、待办、banner、底部框
    public static final int LIVE_VIEW_TYPE = 0x0101;        // 直播类型
    /**
     * Each ViewNode carries one of these values in viewType. getViewType returns it for a row, or
     * -1 when the position has no row.
     */
    public static final int COURSE_TITLE_VIEW_TYPE = 0x0102;// 课表的标题
    public static final int COURSE_VIEW_TYPE = 0x0103;      // 课程类型
    public static final int TODO_TASK_VIEW_TYPE = 0x0104;   // 待办任务类型
    public static final int BANNER_VIEW_TYPE = 0x0105;      // 广告类型
    public static final int BOTTOM_VIEW_TYPE = 0x0106;      // 底部框
    //信息节点
    public class ViewNode {
        /**
         * The default 0 matches none of the row constants. rebuildViewNodeList sets the title
         * row's type after it creates a plain ViewNode. These node classes are inner, not static,
         * so every node can only be created from a CourseDataMgr instance.
         */
        public int viewType = 0;
    }
    //直播节点
    public class LiveViewNode  extends ViewNode{
        private List<pblessonsummary.LiveTask> liveTasks = null;
        /**
         * Keeps the list reference it is given. buildLiveViewNode passes the response's current
         * live list, and refreshCourseData reads liveTasks directly to decide whether the live row
         * takes index 0.
         */
        public LiveViewNode(List<pblessonsummary.LiveTask> liveTasks) {
            viewType = LIVE_VIEW_TYPE;
            this.liveTasks = liveTasks;
        }
        public List<pblessonsummary.LiveTask> getLiveTask(){
            return liveTasks;
        }
    }
    /**
     * Null when there are no current lives. Only buildLiveViewNode assigns a node here;
     * resetAllData nulls it.
     */
    private LiveViewNode liveViewNode = null;
    //Banner节点
    public class BannerViewNode extends ViewNode{
        private pbbannerinfo.BannerInfo bannerInfo = null;
        public BannerViewNode(pbbannerinfo.BannerInfo bannerInfo) {
            viewType = BANNER_VIEW_TYPE;
            this.bannerInfo = bannerInfo;
        }
        public pbbannerinfo.BannerInfo getBannerInfo(){
            return this.bannerInfo;
        }
    }
    /**
     * Null unless the first banner has a non-empty image URL. removeBannerView also nulls it after
     * taking the row out of viewNodes.
     */
    private BannerViewNode bannerViewNode = null;
    // 课程节点
    public class CourseViewNode extends ViewNode{
        private pblessonsummary.CourseInfo courseInfo = null;
        public CourseViewNode(pblessonsummary.CourseInfo courseInfo) {
            viewType = COURSE_VIEW_TYPE;
            this.courseInfo = courseInfo;
        }
        public pblessonsummary.CourseInfo getCourseInfo(){
            return this.courseInfo;
        }
    }
    /**
     * 待办任务的节点
     * */
    public class TodoTaskViewNode extends ViewNode{
        private pbtodotasks.QueryTodoTasksRsp todoTaskRsp = null;
        /**
         * Wraps a whole to-do response rather than a single task. refreshCourseData swaps in a new
         * node built from the tab-info response at the same row.
         */
        public TodoTaskViewNode(pbtodotasks.QueryTodoTasksRsp todoTaskRsp) {
            viewType = TODO_TASK_VIEW_TYPE;
            this.todoTaskRsp = todoTaskRsp;
        }
        public pbtodotasks.QueryTodoTasksRsp getTodoTask(){
            return this.todoTaskRsp;
        }
    }
    private TodoTaskViewNode todoTaskViewNode = null;
    // 底部节点，增加在列表底部
    public class BottomViewNode extends ViewNode{
        /**
         * rebuildViewNodeList appends one of these as the last row, but only when there is at
         * least one course.
         */
        public BottomViewNode() {
            super();
            viewType = BOTTOM_VIEW_TYPE;
        }
    }

    /**
     * One node per course across every page loaded so far. formatCourseData appends to it, and
     * refreshCourseData overwrites entries in place. After a rebuild, viewNodes holds the same
     * node objects in the same order.
     */
    ArrayList<CourseViewNode> courseViewNodes = new ArrayList<>(); // 课程节点
    /**
     * Flattened rows in display order: live, to-do and banner when present, then the title, the
     * courses and the bottom row. It is empty when there are no courses.
     */
    private ArrayList<ViewNode> viewNodes = new ArrayList<>();

    ///////////////////////////////////////////////////////////////////////
    // 筛选条件数据

    private HashMap<String, Integer> subjectNumMap = new HashMap<>(); // 科目id 课程数量
    /**
     * Course counts keyed by the condition id string the server returns. Only getConditionNum
     * reads them; an empty map makes it return 1.
     */
    private HashMap<String, Integer> stateNumMap = new HashMap<>(); // 课程状态 数量
    private HashMap<String, Integer> typeNumMap = new HashMap<>(); // 类型 数量

    /**
     * Filled from the server by updateSubjectAndTypeInfo. While a map is empty, the name lookups
     * fall back to the built-in tables in getSubjectNameById and getMenuNameByType.
     */
    private HashMap<String, String> subjectNameMap = new HashMap<>();
    private HashMap<Integer, String> typeNameMap = new HashMap<>();

    /**
     * The default order puts SUBJECT_ID_ALL first, and getIdForSubjectAll returns index 0.
     * updateSubjectAndTypeInfo replaces this content with the server's list, whose first entry
     * then becomes the id used for "all".
     */
    private ArrayList<String> subjectIdList = new ArrayList<>(Arrays.asList(
            SUBJECT_ID_ALL, SUBJECT_ID_CHINESE, SUBJECT_ID_MATH, SUBJECT_ID_CHEMISTRY, SUBJECT_ID_PHYSICS,
            SUBJECT_ID_ENGLISH, SUBJECT_ID_BIOLOGY, SUBJECT_ID_POLITICS, SUBJECT_ID_HISTORY, SUBJECT_ID_GEOGRAPHY,
            SUBJECT_ID_PROGRAMMING,SUBJECT_ID_SCIENCE, SUBJECT_ID_FAMILY_EDUCATION, SUBJECT_ID_LECTURE));

    private ArrayList<Integer> typeIdList = new ArrayList<>(Arrays.asList(TYPE_ALL, TYPE_SYSTEM, TYPE_SPECIAL));

    /**
     * Must stay parallel to stateNameList below. Index 0 is STATE_ALL, and index i names id
     * STATE_ALL + i.
     */
    private ArrayList<Integer> stateIdList = new ArrayList<>(Arrays.asList(
            STATE_ALL, STATE_NOT_STARTED, STATE_IN_PROGRESS, STATE_ENDED)); // 课程状态列表
    // 课程状态名称
    private ArrayList<String> stateNameList = new ArrayList<>(Arrays.asList(
            "全部", "未开课", "开课中", "已结束"));

    //科目过滤id
    public ArrayList<String> getSubjectList(){
        // Returns the field itself, not a copy. updateSubjectAndTypeInfo clears and refills this
        // same list, so a caller holding it sees the new content.
        return subjectIdList;
    }
    //类型过滤id
    public ArrayList<Integer> getTypeList(){
        return typeIdList;
    }
    //状态过滤id
    public ArrayList<Integer> getStateList(){
        return stateIdList;
    }


    // 1.获取科目名称
    public String getMenuNameBySubject(String subjectId) {
        // Until server names arrive, this uses the static table. Once subjectNameMap has any
        // entry, there is no fallback: an id missing from the map gives "". For example, "6002"
        // yields the math label before the server data arrives, but "" afterwards if the server
        // list leaves it out.
        String menuName = "";
        if (subjectNameMap == null || subjectNameMap.isEmpty() ) {
            menuName = getSubjectNameById(subjectId);
            return menuName;
        } else {
            if (subjectNameMap.containsKey(subjectId)) {
                menuName = subjectNameMap.get(subjectId);
                return menuName;
            }
        }

        return menuName;
    }

    public String getWordingBySubject(String subjectId){
        // The "all" id returns a header label instead of the "all" item name. The comparison
        // ignores case, and an empty or null id goes on to the menu lookup.
        if(!TextUtils.isEmpty(subjectId) && subjectId.equalsIgnoreCase(SUBJECT_ID_ALL)){
            return "科目";
        }
        return getMenuNameBySubject(subjectId);
    }
    // 2.获取类型名称
    public String getMenuNameByType(int typeId) {
        // Before server types arrive, an id other than 0, 1 or 2 breaks out of the switch and
        // returns "". Afterwards, only ids present in typeNameMap get a name.
        String menuName = "";
        if (typeNameMap == null || typeNameMap.isEmpty() ) {
            switch (typeId){
                case TYPE_ALL:
                    return "全部";
                case TYPE_SYSTEM:
                    return "系统课";
                case TYPE_SPECIAL:
                    return "专题课";
                default:
                    break;
            }
        } else {
            if (typeNameMap.containsKey(typeId)) {
                menuName = typeNameMap.get(typeId);
            }
        }
        return menuName;
    }

    public String getWordingByType(int typeId){
        // TYPE_ALL shows a header label rather than the menu text; other ids use the menu name.
        if(typeId == TYPE_ALL){
            return "类型";
        }
        return getMenuNameByType(typeId);
    }

    public String getWordingByState(int stateId){
        if(stateId == STATE_ALL){
            return "课程状态";
        }
        // Converts the state id to a list index, so STATE_ENDED (1003) becomes index 3, the last
        // name. STATE_ALL is handled above, and ids outside 1000–1003 give an index out of range
        // and so "".
        return getMenuNameByStateIndex(stateId - STATE_ALL);
    }
    // 3.获取课程状态名称
    public String getMenuNameByStateIndex(int index) {
        // Guards both ends, so a negative or too-large index returns "" instead of throwing.
        if (index >= 0 && index < stateNameList.size()) {
            return stateNameList.get(index);
        }

        return "";
    }

    public String getIdForSubjectAll(){
        // The constant is used only when the list is empty, for example after a server response
        // with no subjects cleared it. Otherwise the first entry counts as "all".
        if(subjectIdList == null || subjectIdList.isEmpty()){
            return SUBJECT_ID_ALL;
        }
        return subjectIdList.get(0);
    }

    public int getIdForStateAll(){
        // The state list is never refilled from the server here, so this normally returns its
        // first entry, STATE_ALL.
        if(stateIdList == null || stateIdList.isEmpty()){
            return STATE_ALL;
        }
        return stateIdList.get(0);
    }

    public int getIdForTypeAll(){
        // As with subjects, a server type list replaces the defaults, and its first parsed id
        // becomes the "all" id.
        if(typeIdList == null || typeIdList.isEmpty()){
            return TYPE_ALL;
        }
        return typeIdList.get(0);
    }

    //定义一个初始状态
    private String lastCheckSubject = CourseDataMgr.SUBJECT_ID_ALL;
    /**
     * All three filters start at "all". requestMyLessons overwrites all three on every lessons
     * request; initCourseFilter and fetchConditionDatasForAll reset them. The ForLast and NextPage
     * methods reuse them.
     */
    private int lastCheckType = CourseDataMgr.TYPE_ALL;
    private int lastCheckState = CourseDataMgr.STATE_ALL;
    public String getLastCheckSubject(){
        return lastCheckSubject;
    }
    public int getLastCheckType(){
        return lastCheckType;
    }

    public int getLastCheckState(){
        return lastCheckState;
    }


    /**
     * The page number starts at 1. fetchCourseDataOriginal and initPage reset it, and
     * fetchCourseDataNextPage increments it. requestCourseTabInfo also sends its current value.
     */
    private int currentPage = 1; // 用户数据当前拉取页

    /**
     * May be null; refreshCourseData checks it before each call.
     */
    OnCourseDataFetchListener onCourseDataFetchListener = null;

    /**
     * Implemented by the screen owner and registered through setOnFetchSuccessListener. Within
     * this class, only refreshCourseData calls it, with onCourseLessonSuccess followed by
     * onTodoTaskSuccess.
     */
    public interface OnCourseDataFetchListener {
        // 课程数据Tab信息更新
        public void onFetchAllSuccess();

        public void onFetchAllFailed(final int clientErrCode);

        // 用户主面板课程数据刷新回调
        public void onCourseLessonSuccess();

        public void onCourseLessonFailed();

        // 关联账号回调
        public void onRelatedAccountSuccess();
        public void onRelatedAccountFailed();

        // 直播任务回调
        public void onLiveTaskSuccess();
        public void onLiveTaskFailed();

        // 待办任务回调
        public void onTodoTaskSuccess();

        public void onTodoTaskFailed();

        // Banner回调
        public void onBannerSuccess();

        public void onBannerFailed();

        //通知view相关数据变化
        public void onNotifyListViewDataChange();
    }

    /**
     * Stored only through its setter; nothing in this class calls onFetched.
     */
    OnSubjectTypeNumFetchedListener onSubjectTypeNumFetchedListener = null;

    public interface OnSubjectTypeNumFetchedListener {
        public void onFetched(); // 科目数量信息拉取回调
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnFetchSuccessListener(OnCourseDataFetchListener listener) {
        this.onCourseDataFetchListener = listener;
    }

    public void setOnSubjectTypeNumFetchedListener(OnSubjectTypeNumFetchedListener listener) {
        this.onSubjectTypeNumFetchedListener = listener;
    }

    /**
     * These response fields are null until set and are cleared by resetAllData. The build methods
     * turn them into row nodes.
     */
    pblessonsummary.GetCurrLivesRsp currLivesRsp; // 当前直播任务

    pbbannerinfo.GetBannerRsp bannerRsp; //横幅

    pbtodotasks.QueryTodoTasksRsp todoTasksRsp; // 待办任务

    pblessonsummary.AccountInfo accountInfo = null; // 关联账号信息

    /**
     * Every tab-info, lessons and filter-count request goes through this single instance.
     */
    private CourseCSMgr courseCSMgr = new CourseCSMgr();

    /**
     * 重置所有数据
     */
    public void resetAllData(){
        // Clears every row and response, then rebuilds. With no course nodes left, viewNodes ends
        // up empty and getViewNodeCount returns 0. Filter names, counts, last filters and
        // currentPage are left as they are.
        if(courseViewNodes != null){
            courseViewNodes.clear();
        }
        if(viewNodes != null){
            viewNodes.clear();
        }
        liveViewNode = null;
        bannerViewNode = null;
        todoTaskViewNode = null;
        myLessonsRsp = null;
        bannerRsp = null;
        todoTasksRsp = null;
        currLivesRsp = null;
        accountInfo = null;
        rebuildViewNodeList();
    }

    private pblessonsummary.GetCurrLivesRsp buildFakeLiveRsp() {
        pblessonsummary.GetCurrLivesRsp getCurrLivesRsp = new pblessonsummary.GetCurrLivesRsp();

        for (int i =0; i < 3; i++) {
            pblessonsummary.LiveTask liveTask = new pblessonsummary.LiveTask();
            liveTask.name.set("节名称");
            liveTask.bgtime.set(KernelUtil.currentTimeMillis() / 1000 - 30 * 60);
            liveTask.endtime.set(KernelUtil.currentTimeMillis() / 1000 + 60 * 60);
            if (i == 0) {
                liveTask.course_name.set("课程名较短");
            } else if (i == 1) {
                liveTask.course_name.set("课程名字长度相对偏长");
            } else {
                liveTask.course_name.set("课程名字特意特别超长的情况的表现啦啦啦啦啦啦啦啦啦啦啦");
            }
            liveTask.sub_id.set(2);
            liveTask.subject.set(SUBJECT_ID_PHYSICS);

            pblessonsummary.TeachersInfo info = new pblessonsummary.TeachersInfo();
            info.name.set("老师名");
            info.type.set(1);
            liveTask.teachers.add(info);

            getCurrLivesRsp.curr_lives.add(liveTask);
        }
        return getCurrLivesRsp;
    }

    //拉取课程Tab信息
    private void requestCourseTabInfo(String subjectId, int type, int state, boolean useCache, final boolean isResume) {
        // Allowing the cache passes a timeout of 5 to getCourseTabInfo; otherwise it passes 0. The
        // request uses the current page, and the isResume flag travels inside the listener.
        long cacheTimeOutSeconds = 0;
        if (useCache) {
            cacheTimeOutSeconds = 5;
        }
        courseCSMgr.getCourseTabInfo(8000, subjectId, type, state, currentPage, cacheTimeOutSeconds,new CourseTabInfoListener(this,isResume));
    }

    //使用默认参数获取信息
    public void fetchCourseTabInfoForLast(boolean isCache){
        // Unlike requestMyLessons, this path does not write the lastCheck fields, so the stored
        // filters stay as they were.
        requestCourseTabInfo(getLastCheckSubject(), getLastCheckType(), getLastCheckState(), isCache, false);
    }
    public void fetchCourseTabInfoForAll(boolean isCache){
        requestCourseTabInfo(getIdForSubjectAll(), getIdForTypeAll(), getIdForStateAll(), isCache, false);
    }
    /**
     * 用户恢复回来后自己拿取信息
     */
    public void fetchCourseTabInfoForResume(){
        // A resume always allows the cached result and marks the listener with isResume true.
        requestCourseTabInfo(getLastCheckSubject(), getLastCheckType(), getLastCheckState(), true, true);
    }
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 从头开始拉取用户课程
     *
     * @param subjectId
     * @param typeId
     * @param stateId
     */
    public void fetchCourseDataOriginal(final String subjectId, final int typeId, final int stateId) {
        // Restarts at page 1 with a page size of 10. requestMyLessons records the filters given as
        // the last ones used.
        this.currentPage = 1;
        requestMyLessons(subjectId, typeId, stateId, currentPage, 10);
    }
    public void fetchCourseDataOriginalForLast() {
        fetchCourseDataOriginal(getLastCheckSubject(),getLastCheckType(),getLastCheckState());
    }
    public void fetchCourseDataOriginalForAll() {
        fetchCourseDataOriginal(getIdForSubjectAll(), getIdForTypeAll(), getIdForStateAll());
    }

    public void fetchCourseDataNextPage() {
        // Increments before sending, so after an original fetch (page 1) the first call asks for
        // page 2 with the stored filters. It does not check isFetchLessonEnd.
        currentPage += 1;
        requestMyLessons(lastCheckSubject, lastCheckType, lastCheckState, currentPage, 10);
    }

    private void requestMyLessons(final String subjectId, final int type, final int state, int page, int size) {
        logMessage("fetchCourseDataByConditions");
        // The filters are stored before the request is sent, so they hold the last requested
        // filters whether or not a response arrives.
        lastCheckSubject = subjectId;
        lastCheckType = type;
        lastCheckState = state;
        // The listener is given the page number it was created for.
        courseCSMgr.getMyLessons(subjectId, type, state, page, size, new UserCourseFetchListener(this,page));
    }
    // 科目被选中时拉取筛选条件数量
    private void requestConditionNumForSubject(final String subjectId, final int type, final int state) {
        logMessage("fetchConditionNumWhenSubjectClick " + subjectId + " " + type + " " + state);
        courseCSMgr.filterCourse(1, subjectId, type, state, new ConditionFilterListener(this));

    }
    // 类型被选中时拉取筛选条件数量
    private void requestConditionNumForType(final String subjectId, final int type, final int state) {
        logMessage("fetchConditionNumWhenTypeClick " + subjectId + " " + type + " " + state);
        courseCSMgr.filterCourse(1, subjectId, type, state, new SubjectFilterListener(this));
    }
    // 课程状态被选中时拉取筛选条件数量
    private void requestConditionNumForState(final String subjectId, final int type, final int state) {
        logMessage("fetchConditionNumWhenStateClick " + subjectId + " " + type + " " + state);
        courseCSMgr.filterCourse(1, subjectId, type, state, new StateFilterListener(this));

    }

    // 重置筛选条件为全部
    public void initCourseFilter(){
        // Resets only the stored filters. It sends no request and leaves currentPage alone.
        lastCheckSubject = SUBJECT_ID_ALL;
        lastCheckType = TYPE_ALL;
        lastCheckState = STATE_ALL;
    }
    //以全部条件拉取筛选数量
    public void fetchConditionDatasForAll(){
        // Resets the stored filters and then asks for counts under "all". Unlike
        // fetchConditionNum, it does not reset the page.
        lastCheckSubject = SUBJECT_ID_ALL;
        lastCheckType = TYPE_ALL;
        lastCheckState = STATE_ALL;
        fetchConditionDatas(SUBJECT_ID_ALL, TYPE_ALL, STATE_ALL);
    }
    public void fetchConditionDatas(final String subjectId, final int type, final int state) {
        // Counts come back through AllConditionFilterListener, which is built around this manager.
        courseCSMgr.filterCourse(1, subjectId, type, state, new AllConditionFilterListener(this));
    }
    /***
     * 重置页码,刷新课程数量
     * @param subjectId 科目id
     * @param type 类型
     * @param state 课程状态
     */
    public void fetchConditionNum(final String subjectId, final int type, final int state){
        LogUtils.i(LOG_TAG,"fetchConditionNum " + subjectId + " " +type+ " " + state);
        // Resets the page to 1 before requesting counts for the given filters.
        initPage();
        fetchConditionDatas(subjectId, type, state);
    }
    public void fetchConditionNumForAll() {
        LogUtils.d(LOG_TAG, "fetchConditionNumForAll");
        fetchConditionNum(getIdForSubjectAll(), getIdForTypeAll(), getIdForStateAll());
    }

    public void fetchConditionNumForLast() {
        LogUtils.d(LOG_TAG, "fetchConditionNumForLast");
        fetchConditionNum(getLastCheckSubject(), getLastCheckType(), getLastCheckState());
    }

    // 按条件id前缀把数量分到状态、科目、类型中
    void updateConditionNums(final pblessonsummary.FilterCourseRsp rsp) {
        // Clears all three count maps, then sorts each condition by its id prefix. For example,
        // "1002" goes to stateNumMap, "6005" and "7058" go to subjectNumMap, and any other id,
        // such as "1", goes to typeNumMap. Conditions with an empty id are skipped, and a repeated
        // id keeps its last count. A category missing from the response is left empty, so
        // getConditionNum then returns 1 for it.
        if (rsp == null) {
            return;
        }
        if (stateNumMap == null) {
            stateNumMap = new HashMap<>();
        }

        if (typeNumMap == null) {
            typeNumMap = new HashMap<>();
        }

        if (subjectNumMap == null) {
            subjectNumMap = new HashMap<>();
        }
        stateNumMap.clear();
        subjectNumMap.clear();
        typeNumMap.clear();


        for (int i = 0; i < rsp.condition_msg_arr.size(); i++) {
            pblessonsummary.FilterCourseRsp.ConditionMsg conditon = rsp.condition_msg_arr.get(i);
            if (conditon == null) {
                continue;
            }
            String conditionId = conditon.condition.get();
            if(!TextUtils.isEmpty(conditionId)){
                if(conditionId.startsWith("10")){//状态
                    stateNumMap.put(conditon.condition.get(), conditon.num.get());
                }else if(conditionId.startsWith("60") || conditionId.startsWith("70")){//科目
                    subjectNumMap.put(conditon.condition.get(), conditon.num.get());
                }else{
                    typeNumMap.put(conditon.condition.get(), conditon.num.get());
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 从cs拉取科目，类型信息
    public void fetchSubjectAndType2IDInfo() {
        PbGetStudyPlan.GetSubjectOrTypeInfoReq req = new PbGetStudyPlan.GetSubjectOrTypeInfoReq();
        // Sends a GetSubjectOrTypeInfo request of type EitherAuth with an empty request body.
        // StudyPlanDataCallback receives the reply and holds this manager.
        PBMsgHelper msgHelper = new PBMsgHelper<PbGetStudyPlan.GetSubjectOrTypeInfoReq>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "GetSubjectOrTypeInfo", req, 0L, new StudyPlanDataCallback(this));
    }
    // 处理拉取到的科目，类型信息
    void updateSubjectAndTypeInfo(final PbGetStudyPlan.GetSubjectOrTypeInfoRsp rsp) {
        // A null response leaves every existing list and map unchanged.
        if (rsp == null) {
            // 失败
            return;
        }

        // Clears the defaults before refilling, so the server's order becomes the menu order and
        // its first subject becomes the "all" id.
        if (subjectIdList != null) {
            subjectIdList.clear();
        }

        if (typeIdList != null) {
            typeIdList.clear();
        }

        if (subjectNameMap != null) {
            subjectNameMap.clear();
        }
        if (typeNameMap != null) {
            typeNameMap.clear();
        }

        for (int i = 0; i < rsp.rpt_msg_subjectlist.size(); i++) {
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo info = rsp.rpt_msg_subjectlist.get(i);
            if (info == null) {
                continue;
            }
            String idString = info.string_id.get();
            String nameString = info.string_name.get();
            // A repeated subject id keeps its last name in the map but appears twice in
            // subjectIdList.
            subjectNameMap.put(idString, nameString);

            subjectIdList.add(idString);
        }

        for (int i = 0; i < rsp.rpt_msg_typelist.size(); i++) {
            PbGetStudyPlan.GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo info = rsp.rpt_msg_typelist.get(i);
            if (info == null) {
                continue;
            }
            String idString = info.string_id.get();
            String nameString = info.string_name.get();
            // Type ids arrive as strings and are parsed to int: "2" becomes 2. An id that fails to
            // parse is logged and skipped, so it is missing from both typeIdList and typeNameMap.
            try {
                int id = Integer.parseInt(idString);
                typeNameMap.put(id, nameString);
                typeIdList.add(id);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG,e.toString());
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 业务数据查询

    public int getConditionNum(final String conditionId, boolean subject, boolean type, boolean state){
        // 课程数量
        if(subject){
            // The checks run in the order subject, type, state, and each one applies only if its
            // flag is set. A null or empty map returns 1, not 0. An id missing from a flagged,
            // non-empty map falls through to the next flag and finally to 0. For example, with
            // subject set and subjectNumMap holding only "6001", the id "6002" gives 0.
            if (subjectNumMap == null) {
                return 1;
            }
            if (subjectNumMap.isEmpty()) {
                return 1;
            }
            if (subjectNumMap.containsKey(conditionId)) {
                return subjectNumMap.get(conditionId);
            }
        }
        if(type){
            if (typeNumMap == null) {
                return 1;
            }
            if (typeNumMap.isEmpty()) {
                return 1;
            }
            if (typeNumMap.containsKey(conditionId)) {
                return typeNumMap.get(conditionId);
            }
        }
        if(state){
            if (stateNumMap == null) {
                return 1;
            }
            if (stateNumMap.isEmpty()) {
                return 1;
            }
            if (stateNumMap.containsKey(conditionId)) {
                return stateNumMap.get(conditionId);
            }
        }
        return 0;
    }

    // 课程列表是否含有直播任务
    public boolean hasLiveTask() {
        // True when the latest live response holds at least one current live.
        if (currLivesRsp == null || currLivesRsp.curr_lives.size() == 0) {
            return false;
        }

        return true;
    }

    public List<pblessonsummary.LiveTask> getCurrentLiveTask() {
        if (currLivesRsp == null) {
            return null;
        }
        // Returns the response's list of current lives, or null when no response is held.
        return currLivesRsp.curr_lives.get();
    }

    // 检查当前科目课程的数量是否足够多
    public boolean judgeLessonCountEnough() {
        // Counts only the tasks in the latest page response, not the courses gathered across
        // pages. Four tasks return true; three return false.
        if (myLessonsRsp == null || myLessonsRsp.mgs_tasks == null || myLessonsRsp.mgs_tasks.size() == 0) {
            return false;
        }

        if (myLessonsRsp.mgs_tasks.size() > 3) {
            return true;
        }
        return false;
    }

    // 课程数量
    public int getLessonCount() {
        // This is the size of the latest response page only. Gathered courses live in
        // courseViewNodes.
        if (myLessonsRsp == null || myLessonsRsp.mgs_tasks == null) {
            return 0;
        }
        return myLessonsRsp.mgs_tasks.size();
    }

    // 当前科目课程是否拉取完成
    public boolean isFetchLessonEnd() {
        // With no response yet, fetching counts as finished. Otherwise it is finished only when
        // is_end equals 1.
        if (myLessonsRsp == null) {
            return true;
        }
        if (myLessonsRsp.is_end.get() == 1) {
            return true;
        }
        return false;
    }
    //获取关联账号信息
    public pblessonsummary.AccountInfo relatedAccountInfo() {
        // Returns the value read from the account field, or null when no account info is held.
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.get();
    }

    //是否只展示关联账号提示
    public boolean shouldOnlyShowRelatedAccountTips() {
        // True only when the related account reports at least one course and viewNodes is empty,
        // for example after resetAllData or when the user has no courses of their own.
        if (relatedAccountInfo() != null && relatedAccountInfo().course_num.get() > 0 && getViewNodeCount() == 0) {
            return true;
        }
        return false;
    }

    // 用拉取到的一页课程数据替换列表中对应的节点
    void refreshCourseData(pblessonsummary.GetCourseTabInfoRsp rsp){
        Log.i("courseViewTest","refreshCourseData");
        // Patches rows in place using the tab-info response. The page gives a course offset of
        // (page - 1) * 10, and page 0 is treated as 0. startIndex counts the header rows: live (if
        // it has tasks), to-do, banner, then the title. For example, with all three headers
        // present and page 2 holding 3 tasks, courseViewNodes indexes 10–12 and viewNodes indexes
        // 14–16 are replaced.
        if(rsp == null){
            return;
        }
        pblessonsummary.GetMyLessonsRsp getMyLessonsRsp = rsp.get_lessons_rsp;
        // An empty page returns early, so neither the to-do row nor the listener is touched.
        if(getMyLessonsRsp.mgs_tasks.size() == 0){
            return;
        }
        int mgsTaskSize = getMyLessonsRsp.mgs_tasks.size();
        int iterCount = getMyLessonsRsp.page.get();
        int dataIterCount = (iterCount - 1)* 10;
        if(iterCount == 0){
            dataIterCount = 0;
        }
        int startIndex = 0;
        if(liveViewNode != null && !liveViewNode.liveTasks.isEmpty()) {
            startIndex++;
        }
        if(todoTaskViewNode != null) {
            todoTaskViewNode = new TodoTaskViewNode(rsp.query_todo_tasks_rsp);
            if(startIndex < viewNodes.size()) {
                viewNodes.set(startIndex,todoTaskViewNode);
            }
            startIndex++;
        }
        if(bannerViewNode != null) {
            startIndex++;
        }
        startIndex++;// 课表标题节点
        try {
            for (int i = 0; i < mgsTaskSize; i++) {
                pblessonsummary.CourseInfo item = getMyLessonsRsp.mgs_tasks.get(i);
                CourseViewNode courseNode = new CourseViewNode(item);
                // set() only replaces entries; it does not add them. An index beyond the current
                // list size throws, the catch below logs it, rows set before the failure stay
                // replaced, and the listener is not called.
                courseViewNodes.set(i + dataIterCount, courseNode);
                viewNodes.set(i + startIndex + dataIterCount, courseNode);
            }
            // The listener is called only after every course row has been replaced.
            if (onCourseDataFetchListener != null) {
                Log.i("courseViewTest","refreshCourseData onCourseLessonSuccess");
                onCourseDataFetchListener.onCourseLessonSuccess();
                onCourseDataFetchListener.onTodoTaskSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("courseViewTest",e.getMessage());
        }
    }
    // 整理拉取到的课程数据
    final void formatCourseData() {
        logMessage("formatCourseData " + myLessonsRsp.mgs_tasks.size());
        if (myLessonsRsp == null) {
            return;
        }

        // Appends without clearing, so successive pages build up in courseViewNodes until
        // resetAllData clears it. rebuildViewNodeList must run afterwards for the rows to appear
        // in viewNodes.
        if (courseViewNodes == null) {
            courseViewNodes = new ArrayList<>();
        }

        for (int i = 0; i < myLessonsRsp.mgs_tasks.size(); i++) {
            pblessonsummary.CourseInfo item = myLessonsRsp.mgs_tasks.get(i);
            CourseViewNode courseNode = new CourseViewNode(item);
            courseViewNodes.add(courseNode);
        }
    }
    //建立直播view信息节点
     final void buildLiveViewNode(){
        //校验数据
        if (currLivesRsp == null || currLivesRsp.curr_lives.size() == 0) {
            liveViewNode = null;
        } else {
            // The node shares the response's live list. Every build with a non-empty list posts
            // the "ev_live_class_begin" event with a null payload, so rebuilding with the same
            // lives posts it again.
            liveViewNode = new LiveViewNode(currLivesRsp.curr_lives.get());
            EventMgr.getInstance().notify(
                    "ev_live_class_begin",
                    null);
        }
    }
    //建立待办任务节点
    final void buildTodoTaskViewNode(){
        if(todoTasksRsp == null){
            todoTaskViewNode = null;
        }else{
            // A non-null response always produces a node, even one with no tasks.
            todoTaskViewNode = new TodoTaskViewNode(todoTasksRsp);
        }
    }

    final void buildBannerViewNode(){
        // Only the first banner is used, and only when its image URL is non-empty.
        if(bannerRsp == null || bannerRsp.banner_infos.size() == 0 ||
                TextUtils.isEmpty(bannerRsp.banner_infos.get(0).img_url.get())) {
            bannerViewNode = null;
        }else{
            bannerViewNode = new BannerViewNode(bannerRsp.banner_infos.get(0));
        }
    }

    final void updateSubjectNums(final pblessonsummary.FilterCourseRsp rsp){
        if (rsp == null) {
            return;
        }

        // Unlike updateConditionNums, this neither clears nor sorts by prefix. Every condition in
        // the response is merged into subjectNumMap, overwriting entries with the same id and
        // keeping the rest.
        if (subjectNumMap == null) {
            subjectNumMap = new HashMap<>();
        }


        for (int i = 0; i < rsp.condition_msg_arr.size(); i++) {
            pblessonsummary.FilterCourseRsp.ConditionMsg conditon = rsp.condition_msg_arr.get(i);
            if (conditon == null) {
                continue;
            }
            subjectNumMap.put(conditon.condition.get(), conditon.num.get());
        }
    }

    final void updateTypeNums(final pblessonsummary.FilterCourseRsp rsp){
        if (rsp == null) {
            return;
        }

        // Merges every condition into typeNumMap, overwriting matching ids and keeping older
        // entries.
        if (typeNumMap == null) {
            typeNumMap = new HashMap<>();
        }
        for (int i = 0; i < rsp.condition_msg_arr.size(); i++) {
            pblessonsummary.FilterCourseRsp.ConditionMsg conditon = rsp.condition_msg_arr.get(i);
            if (conditon == null) {
                continue;
            }
            typeNumMap.put(conditon.condition.get(), conditon.num.get());
        }
    }

    final void updateStateNums(final pblessonsummary.FilterCourseRsp rsp){
        if (rsp == null) {
            return;
        }

        // Merges every condition into stateNumMap the same way, without clearing it first.
        if (stateNumMap == null) {
            stateNumMap = new HashMap<>();
        }
        for (int i = 0; i < rsp.condition_msg_arr.size(); i++) {
            pblessonsummary.FilterCourseRsp.ConditionMsg conditon = rsp.condition_msg_arr.get(i);
            if (conditon == null) {
                continue;
            }
            stateNumMap.put(conditon.condition.get(), conditon.num.get());
        }
    }
    private void logMessage(String msg){
        LogUtils.i(LOG_TAG,msg);
    }

    //重建viewNode列表
    final ArrayList<ViewNode> rebuildViewNodeList(){
        // Rebuilds from scratch each time and returns the same viewNodes instance. When there are
        // no courses, the list stays empty, so the live, to-do, banner and bottom rows are dropped
        // as well. Example with all three headers and 2 courses: live, to-do, banner, title,
        // course, course, bottom gives 7 rows.
        if(viewNodes == null){
            viewNodes = new ArrayList<>();
        }
        viewNodes.clear();
        if(courseViewNodes == null || courseViewNodes.isEmpty()){
            return viewNodes;
        }
        //节点不存在就不加
        if(liveViewNode != null) {
            viewNodes.add(liveViewNode);
        }
        if(todoTaskViewNode != null) {
            viewNodes.add(todoTaskViewNode);
        }
        if(bannerViewNode != null){
            viewNodes.add(bannerViewNode);
        }
        if (courseViewNodes != null && !courseViewNodes.isEmpty()) {
            logMessage("makeViewNodeList, CourseViewNodeList size = " + courseViewNodes.size());
            // A new title node is created on every rebuild. Its type is set by hand because a
            // plain ViewNode starts at 0.
            CourseDataMgr.ViewNode titleNode = new CourseDataMgr.ViewNode();
            titleNode.viewType = CourseDataMgr.COURSE_TITLE_VIEW_TYPE;
            viewNodes.add(titleNode);
            for (int i = 0; i < courseViewNodes.size(); i++) {
                viewNodes.add(courseViewNodes.get(i));
            }
        }
        // 最后的底部框
        CourseDataMgr.BottomViewNode bottomViewNode= new BottomViewNode();
        // The bottom row is appended after the courses, so it is always the last row.
        viewNodes.add(bottomViewNode);

        return viewNodes;
    }
    public int getViewNodeCount(){
        // The count includes the header, title and bottom rows, not just courses.
        if(viewNodes == null || viewNodes.isEmpty()){
            return 0;
        }
        return viewNodes.size();
    }

    public int getViewType(int position) {
        // Returns -1 for an empty list or for a position at or beyond the size.
        if (viewNodes == null || viewNodes.isEmpty()) {
            return -1;
        }
        if (position < viewNodes.size()) {
            return viewNodes.get(position).viewType;
        }
        return -1;
    }

    public ViewNode getViewNode(int position) {
        // Returns null under the same conditions in which getViewType returns -1.
        if (viewNodes == null || viewNodes.isEmpty()) {
            return null;
        }

        if (position < viewNodes.size()) {
            return viewNodes.get(position);
        }

        return null;
    }

    public void  removeBannerView(){
        // Does nothing if the banner row is not in the list. Removing it shifts every later row up
        // by one. Because bannerViewNode is then null, refreshCourseData's startIndex no longer
        // counts a banner row.
        if(viewNodes == null || !viewNodes.contains(bannerViewNode)){
            return;
        }
        viewNodes.remove(bannerViewNode);
        bannerViewNode = null;
    }

    public void initPage(){
        // Resets only the page counter; the gathered course nodes remain.
        currentPage = 1;
    }

    public int getNowUserCourseDataPage(){
        return currentPage;
    }
    //当前待办任务信息
    public pbtodotasks.QueryTodoTasksRsp getTodoTaskInfo(){
        // Returns the stored response, which refreshCourseData does not replace even when it swaps
        // the to-do row.
        return this.todoTasksRsp;
    }

    //获取科目ID所对应的名称
    public static String getSubjectNameById(String subjectId){
        // A fixed table covering every SUBJECT_ID constant, used while no server names are loaded.
        // Any other id returns "".
        String menuName = "";
        switch (subjectId){
            case CourseDataMgr.SUBJECT_ID_ALL:
                menuName = "全部";
                break;
            case CourseDataMgr.SUBJECT_ID_CHINESE:
                menuName = "语文";
                break;
            case CourseDataMgr.SUBJECT_ID_MATH:
                menuName = "数学";
                break;
            case CourseDataMgr.SUBJECT_ID_CHEMISTRY:
                menuName = "化学";
                break;
            case CourseDataMgr.SUBJECT_ID_PHYSICS:
                menuName = "物理";
                break;
            case CourseDataMgr.SUBJECT_ID_ENGLISH:
                menuName = "英语";
                break;
            case CourseDataMgr.SUBJECT_ID_BIOLOGY:
                menuName = "生物";
                break;
            case CourseDataMgr.SUBJECT_ID_POLITICS:
                menuName = "政治";
                break;
            case CourseDataMgr.SUBJECT_ID_HISTORY:
                menuName = "历史";
                break;
            case CourseDataMgr.SUBJECT_ID_GEOGRAPHY:
                menuName = "地理";
                break;
            case CourseDataMgr.SUBJECT_ID_PROGRAMMING:
                menuName = "编程";
                break;
            case CourseDataMgr.SUBJECT_ID_SCIENCE:
                menuName = "科学";
                break;
            case CourseDataMgr.SUBJECT_ID_FAMILY_EDUCATION:
                menuName = "家庭教育";
                break;
            case CourseDataMgr.SUBJECT_ID_LECTURE:
                menuName = "讲座";
                break;
            default:
                break;
        }
        return menuName;
    }
}
