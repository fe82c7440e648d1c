/*
 * Process-wide cache of the first teacher entry from the friendship response, held in a lazily
 * created static instance. TeacherInfoCallback fills it through transfrom and sets hasFlag. The
 * presenter, the view and the push observer read it through getInstance. AddWechatCenter.onDestory
 * drops it with clearTeacherCache, so the next getInstance yields a fresh instance with defaults:
 * cid 0, friendship status 0 and null strings.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursebeforeaddwechatpull.pbcoursebeforeaddwechatpull;

public class AddWechatTeacherInfo {
    private static volatile AddWechatTeacherInfo instance = null;
    /**
     * Checked by AddWechatPresent.isFriend. It is set true only when the response carries a
     * non-empty teacher name, and it is cleared on destroy.
     */
    private boolean hasFlag = false;

    private int cid;
    // 0:即不是老师好友也没有添加老师 1：老师是自己的好友 2：不需要推荐的
    private int friendship_status;
    // 老师id
    private long teacher_uin;
    // 老师昵称
    private String teacher_name;
    // 老师头像地址
    private String teacher_icon;
    // 老师微信二维码地址
    private String teacher_qrcode;
    /**
     * transfrom does not fill this. Only setLesson_id changes it, and WechatPushObserver passes it
     * to the expose reports.
     */
    private long lesson_id;

    /**
     * Creates the instance on the first call or the first call after clearTeacherCache. Otherwise
     * it returns the existing object.
     */
    public static AddWechatTeacherInfo getInstance() {
        if (instance == null) {
            synchronized (AddWechatTeacherInfo.class) {
                instance = new AddWechatTeacherInfo();
            }
        }
        return instance;
    }

    /**
     * References already held elsewhere keep the old object and its data. Only later getInstance
     * calls see the new empty one.
     */
    public static void clearTeacherCache(){
        instance = null;
    }

    public boolean isHasFlag() {
        return hasFlag;
    }

    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    public void setTeacher_uin(long uin) {
        this.teacher_uin = uin;
    }

    public long getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(long lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFriendship_status() {
        return friendship_status;
    }

    public void setFriendship_status(int friendship_status) {
        this.friendship_status = friendship_status;
    }

    public long getTeacher_uin() {
        return teacher_uin;
    }

    public void setTeacher_uin(int teacher_uin) {
        this.teacher_uin = teacher_uin;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_icon() {
        return teacher_icon;
    }

    public void setTeacher_icon(String teacher_icon) {
        this.teacher_icon = teacher_icon;
    }

    public String getTeacher_qrcode() {
        return teacher_qrcode;
    }

    public void setTeacher_qrcode(String teacher_qrcode) {
        this.teacher_qrcode = teacher_qrcode;
    }

    /**
     * Writes into the static instance rather than into this object. TeacherInfoCallback calls it
     * on getInstance(), so the two are the same there. Fields are copied in order. If one get
     * throws, the fields before it keep their new values, the rest keep their old ones, and the
     * failure is only logged.
     */
    public void transfrom(pbcoursebeforeaddwechatpull.TeacherFrendshipInfo teacher_info) {
        if (instance == null) {
            instance = new AddWechatTeacherInfo();
        }
        try {
            instance.cid = teacher_info.cid.get();
            instance.friendship_status = teacher_info.frendship_status.get();
            instance.teacher_uin = teacher_info.teacher_uin.get();
            instance.teacher_name = teacher_info.teacher_name.get();
            instance.teacher_icon = teacher_info.teacher_icon.get();
            instance.teacher_qrcode = teacher_info.teacher_qrcode.get();
        } catch (Exception e) {
            LogUtils.e("addwechatcenter","transform TeacherFrendshipInfo fail");
        }
    }
}
