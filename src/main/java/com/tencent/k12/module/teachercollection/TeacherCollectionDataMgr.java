/*
 * Static entry points for the teacher-follow feature. Each sends one authenticated protobuf
 * request through PBMsgHelper and hands the reply to a small callback class.
 * fetchUserCollectionTeachers sends UserCollectionTeachers and delivers the parsed response or
 * null. fetchIsTeacherCollected reuses that same fetch and reduces it to a yes/no for one teacher.
 * collectTeacher sends AddTeacherCollection to follow or unfollow and reports success as a
 * boolean. No state is kept between calls, results arrive only through the callbacks, and a list
 * of five sample teachers can also be built locally without the network.
 */
package com.tencent.k12.module.teachercollection;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbcollectteacher.PbCollectTeacher;
import com.tencent.pbteachercollection.PbTeacherCollection;

import java.util.ArrayList;
import java.util.List;

public class TeacherCollectionDataMgr {
    private static final String TAG = "TeacherCollectionDataMgr";

    /**
     * Receives the whole parsed list response, or null on any transport, parse or header error.
     */
    public interface IUserCollectionTeachersCallback {
        void onFetched(PbTeacherCollection.UserCollectionTeachersRsp usersCollectionTeachersRsp);
    }

    public interface ICollectTeacherCallback {
        void onComplete(boolean success);
    }

    /**
     * The argument is true only when the teacher was found in the fetched list.
     */
    public interface IIsTeacherCollectedCallback {
        void onFetched(boolean success);
    }

    public static void fetchIsTeacherCollected(final long leacherId, final IIsTeacherCollectedCallback callback) {
        // An id of 0 returns without sending a request and without calling the callback, so a
        // caller waiting on it gets no answer.
        if (leacherId == 0) {
            return;
        }
        // There is no dedicated request for this query; the whole followed list is fetched and
        // searched.
        fetchUserCollectionTeachers(new IsTeacherCollectedCallback(leacherId, callback));
    }

    public static void fetchUserCollectionTeachers(final IUserCollectionTeachersCallback callback) {
        LogUtils.i(TAG, "fetchUserCollectionTeachers");

        // The request message is sent empty, with no fields set.
        PbTeacherCollection.UserCollectionTeachersReq userCollectionTeachersReq = new PbTeacherCollection.UserCollectionTeachersReq();

        PBMsgHelper<PbTeacherCollection.UserCollectionTeachersReq> loader = new PBMsgHelper<>();
        // The argument 2 is passed to getPBData as given, the same as in collectTeacher.
        loader.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "UserCollectionTeachers", userCollectionTeachersReq, 2, new UserCollectionTeachersResultCallback(callback));
    }

    public static void collectTeacher(final long teacherUid, final boolean collect, final ICollectTeacherCallback callback) {
        LogUtils.i(TAG, "collectTeacher");

        PbCollectTeacher.CollectTeacherReq req = new PbCollectTeacher.CollectTeacherReq();
        req.uint64_uid.set(teacherUid);
        // The flag is sent as an integer: 1 when collect is true, 0 otherwise.
        req.uint32_collect.set(collect ? 1 : 0);


        PBMsgHelper<PbCollectTeacher.CollectTeacherReq> loader = new PBMsgHelper<>();
        // Follow and unfollow use the same AddTeacherCollection command; only uint32_collect tells
        // them apart.
        loader.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "AddTeacherCollection", req, 2, new CollectTeacherResultCallback(callback, teacherUid, collect));
    }

    // Local sample data for the teacher list
    static List<PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo> createSampleTeachers() {
        // Each entry has its own uid and subject and a course count from 0 to 4. Latest course
        // times run from 1 to 4, except the last, which uses the current time and so is the
        // newest.
        List<PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo> list = new ArrayList<>();
        PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo teacher;
        teacher = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        teacher.uint64_uid.set(517656893);
        teacher.string_name.set("教师甲");
        teacher.string_face.set("https://face.example/0/8228c78a6136470388540a8c05060748/0");
        teacher.uint32_cnum.set(0);
        teacher.string_grade.set("初中");
        teacher.string_subject.set("语文");
        teacher.uint64_latest_course_time.set(1);
        list.add(teacher);

        teacher = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        teacher.uint64_uid.set(359438117);
        teacher.string_name.set("教师乙");
        teacher.string_face.set("https://face.example/0/8228c78a6136470388540a8c05060748/0");
        teacher.uint32_cnum.set(1);
        teacher.string_grade.set("初中");
        teacher.string_subject.set("数学");
        teacher.uint64_latest_course_time.set(2);
        list.add(teacher);

        teacher = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        // The l suffix makes this uid a long literal, because it exceeds the int maximum of
        // 2147483647.
        teacher.uint64_uid.set(3476557502l);
        teacher.string_name.set("教师丙");
        teacher.string_face.set("https://face.example/0/8228c78a6136470388540a8c05060748/0");
        teacher.uint32_cnum.set(2);
        teacher.string_grade.set("初中");
        teacher.string_subject.set("英语");
        teacher.uint64_latest_course_time.set(3);
        list.add(teacher);

        teacher = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        teacher.uint64_uid.set(3476147626l);
        teacher.string_name.set("教师丁");
        teacher.string_face.set("https://face.example/0/8228c78a6136470388540a8c05060748/0");
        teacher.uint32_cnum.set(3);
        teacher.string_grade.set("初中");
        teacher.string_subject.set("物理");
        teacher.uint64_latest_course_time.set(4);
        list.add(teacher);

        teacher = new PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo();
        teacher.uint64_uid.set(85316247);
        teacher.string_name.set("教师戊");
        teacher.string_face.set("https://face.example/0/8228c78a6136470388540a8c05060748/0");
        teacher.uint32_cnum.set(4);
        teacher.string_grade.set("初中");
        teacher.string_subject.set("化学");
        teacher.uint64_latest_course_time.set(KernelUtil.currentTimeMillis());
        list.add(teacher);
        return list;
    }
}
