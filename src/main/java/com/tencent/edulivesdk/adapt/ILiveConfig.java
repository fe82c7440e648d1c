/*
 * Collects the identity, course, room and authentication settings a live session needs, as a
 * mutable bean with builder-style setters. Most setters return Self, so a subclass that declares
 * itself as the type argument can chain calls and keep its own type. A group of setters return
 * void and cannot be chained. termId and courseId arrive as strings, are kept as given and are
 * parsed to numbers only on read, with 0 returned when parsing fails. Nothing here validates
 * values or requires an order of calls, and unset fields keep Java defaults of null, 0 or false.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.edu.utils.EduLog;

/**
 * Self names the subclass itself. A subclass declared as X extends ILiveConfig<X> gets X back from
 * the chaining setters and can mix its own setters into the same chain. This depends on each
 * subclass passing itself as the type argument, because the casts back to Self are unchecked.
 */
public class ILiveConfig<Self extends ILiveConfig<Self>> {
    /**
     * Log tag used only by the two parse-on-read getters.
     */
    private static final String TAG = "ILiveConfig";
    private String uin;
    private String timAccountType;
    private int appId;
    private int abstractId;
    /**
     * Kept as a string: getTermId parses it, and getStrTermId returns it unchanged.
     */
    private String termId;
    /**
     * Kept as a string: getLongCourseId parses it, and getCourseId returns it unchanged.
     */
    private String courseId;
    private int subTermId;
    private String userSig;
    private String nickName;
    private boolean debugStream;
    private String teacherUin;
    private int txCloudAppId;
    private boolean k12;
    private int payType;
    private int payStatus;
    private String wxSdkUid;
    private String wxSdkUidKey;
    private int loginType;
    private int useSpeedOut;
    private int groupRoomId;
    private int type;
    private String privilegeKey;
    private String teacherPrivilegeKey;
    private String mainStreamId;
    private String auxStreamId;
    private IIsTeacherProvider teacherListProvider;
    private long lessonId;
    private long taskId;
    private long authBits;
    /**
     * Held by reference: setAuthBuffer stores the caller's array and getAuthBuffer returns that
     * same array, so later writes to it by either side show through.
     */
    private byte[] authBuffer;

    private int teacherVideoRoomId;
    private boolean txCloud;
    private long teacherTinyId;
    private long teacherIdentity;
    private String loginSig;

    private int roomMode;
    private int roomType;

    public boolean isTXCloud() {
        return txCloud;
    }

    /**
     * One of the setters that return void, like setRoomMode, setAuthBits and setUseSpeedOut, so it
     * ends a call chain.
     */
    public void setTXCloud(boolean TXCloud) {
        txCloud = TXCloud;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getTeacherVideoRoomId() {
        return teacherVideoRoomId;
    }

    public void setTeacherVideoRoomId(int teacherVideoRoomId) {
        this.teacherVideoRoomId = teacherVideoRoomId;
    }

    public String getLoginSig() {
        return loginSig;
    }

    public void setLoginSig(String loginSig) {
        this.loginSig = loginSig;
    }

    public long getTeacherTinyId() {
        return teacherTinyId;
    }

    public void setTeacherTinyId(long teacherTinyId) {
        this.teacherTinyId = teacherTinyId;
    }

    public long getTeacherIdentity() {
        return teacherIdentity;
    }

    public void setTeacherIdentity(long teacherIdentity) {
        this.teacherIdentity = teacherIdentity;
    }

    public long getAuthBits() {
        return authBits;
    }

    public void setAuthBits(long authBits) {
        this.authBits = authBits;
    }

    public byte[] getAuthBuffer() {
        return authBuffer;
    }

    public void setAuthBuffer(byte[] authBuffer) {
        this.authBuffer = authBuffer;
    }

    public Self setTXCloudAppId(int TXCloudAppId) {
        this.txCloudAppId = TXCloudAppId;
        // Unchecked cast back to the subclass type, and every chaining setter ends the same way.
        return (Self) this;
    }

    public Self setTeacherUin(String teacherUin) {
        this.teacherUin = teacherUin;
        return (Self) this;
    }

    public Self setDebugStream(boolean debugStream) {
        this.debugStream = debugStream;
        return (Self) this;
    }

    public Self setK12(boolean k12) {
        this.k12 = k12;
        return (Self) this;
    }

    public boolean isK12() {
        return k12;
    }

    public Self setUserSig(String userSig) {
        this.userSig = userSig;
        return (Self) this;
    }

    public Self setUin(String uin) {
        this.uin = uin;
        return (Self) this;
    }

    public Self setCourseId(String courseId) {
        this.courseId = courseId;
        return (Self) this;
    }

    public Self setTermId(String termId) {
        this.termId = termId;
        return (Self) this;
    }

    public Self setLessonId(long lessonId) {
        this.lessonId = lessonId;
        return (Self) this;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    public Self setTaskId(long taskId) {
        this.taskId = taskId;
        return (Self) this;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public Self setAbstractId(int abstractId) {
        this.abstractId = abstractId;
        return (Self) this;
    }

    public Self setSubTermId(int subTermId) {
        this.subTermId = subTermId;
        return (Self) this;
    }

    public Self setAppId(int appId) {
        this.appId = appId;
        return (Self) this;
    }

    public Self setTimAccountType(String timAccountType) {
        this.timAccountType = timAccountType;
        return (Self) this;
    }

    public Self setNickName(String nickName) {
        this.nickName = nickName;
        return (Self) this;
    }

    public String getUin() {
        return uin;
    }

    public String getTimAccountType() {
        return timAccountType;
    }

    /**
     * Returns the stored int appId, and getStringAppId gives the same value as text.
     */
    public int getFloorAppId() {
        return appId;
    }

    /**
     * 获取appId
     *
     * @return String appId
     */
    public String getStringAppId() {
        // String concatenation turns the int into decimal text: appId 1400 gives "1400", and the
        // default 0 gives "0".
        return "" + appId;
    }

    /**
     * 获取abstractId
     *
     * @return int abstractId
     */
    public int getAbstractId() {
        return abstractId;
    }

    /**
     * Parses on every call rather than caching, so a later setTermId is seen at once.
     */
    public int getTermId() {
        int id = 0;
        // Any failure, such as null, "abc" or "3000000000" (past int range), is logged and yields
        // 0. Callers cannot tell that 0 apart from a real term id of 0 or an unset one.
        try {
            id = Integer.parseInt(termId);
        } catch (Exception e) {
            EduLog.e(TAG, "getTermId parseInt Exception: "+ e.toString());
        }
        return id;
    }

    /**
     * 获取courseId
     * @return long courseId
     */
    public long getLongCourseId() {
        long id = 0;
        // Same fallback as getTermId but with long range, so "3000000000" parses to 3000000000,
        // while null or non-digit text logs and returns 0.
        try {
            id = Long.parseLong(courseId);
        } catch (Exception e) {
            EduLog.e(TAG, "getLongCourseId parseLong Exception: "+ e.toString());
        }
        return id;
    }

    /**
     * 获取strTermId
     * @return String strTermId
     */
    public String getStrTermId() {
        return termId;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isDebugStreamState() {
        return debugStream;
    }

    public String getTeacherUin() {
        return teacherUin;
    }

    public int getTXCloudAppId() {
        return txCloudAppId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getSubTermId() {
        return subTermId;
    }

    public Self setPayType(int payType) {
        this.payType = payType;
        return (Self) this;
    }
    public Self setPayStatus(int payStatus) {
        this.payStatus = payStatus;
        return (Self) this;
    }

    public int getPayType() {
        return this.payType;
    }

    public int getPayStatus() {
        return this.payStatus;
    }

    public Self setWxSdkUid(String wxSdkUid) {
        this.wxSdkUid = wxSdkUid;
        return (Self) this;
    }

    public Self setWxSdkUidKey(String wxSdkUidKey) {
        this.wxSdkUidKey = wxSdkUidKey;
        return (Self) this;
    }

    public Self setLoginType(int loginType) {
        this.loginType = loginType;
        return (Self) this;
    }

    public String getWxSdkUid() {
        return this.wxSdkUid;
    }

    public String getWxSdkUidKey() {
        return wxSdkUidKey;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Returns void, so unlike setGroupRoomID it cannot sit inside a chain.
     */
    public void setUseSpeedOut(int useSpeedOut) {
        this.useSpeedOut = useSpeedOut;
    }

    public int getUseSpeedOut() {
        return this.useSpeedOut;
    }
    public Self setGroupRoomID(int groupRoomId) {
        this.groupRoomId = groupRoomId;
        return (Self) this;
    }

    public int getGroupRoomID() {
        return this.groupRoomId;
    }
    public int getType() {
        return type;
    }

    public Self setType(int type) {
        this.type = type;
        return (Self) this;
    }

    /**
     * Fixed false in this class; since it is not final, a subclass can override it.
     */
    public boolean isFreeCourse() {
        return false;
    }

    /**
     * Fixed empty string here, likewise open to overriding.
     */
    public String getAppVersion(){
        return "";
    }

    public String getPrivilegeKey() {
        return privilegeKey;
    }

    public String getTeacherPrivilegeKey() {
        return teacherPrivilegeKey;
    }

    /**
     * Writes teacherPrivilegeKey, not privilegeKey, despite the parameter's name.
     */
    public Self setTeacherPrivilegeKey(String privilegeKey) {
        this.teacherPrivilegeKey = privilegeKey;
        return (Self) this;
    }

    public Self setPrivilegeKey(String privilegeKey) {
        this.privilegeKey = privilegeKey;
        return (Self) this;
    }

    public String getMainStreamId() {
        return mainStreamId;
    }

    public Self setMainStreamId(String mainStreamId) {
        this.mainStreamId = mainStreamId;
        return (Self) this;
    }

    public String getAuxStreamId() {
        return auxStreamId;
    }

    public Self setAuxStreamId(String auxStreamId) {
        this.auxStreamId = auxStreamId;
        return (Self) this;
    }

    public IIsTeacherProvider getTeacherListProvider() {
        return teacherListProvider;
    }

    public Self setTeacherListProvider(IIsTeacherProvider teacherListProvider) {
        this.teacherListProvider = teacherListProvider;
        return (Self)this;
    }
}
