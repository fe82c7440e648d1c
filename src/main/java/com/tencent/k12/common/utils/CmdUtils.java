/*
 * Holds two static lookup tables filled once at class load. commandModuleMap maps a full command
 * name, written as service, auth or noauth, then the command, to a module label. cacheValidTimes
 * holds cache validity values keyed by the bare command name. getCacheValidTime falls back to 10
 * for any key not listed.
 */
package com.tencent.k12.common.utils;

import java.util.HashMap;

public class CmdUtils {

    /**
     * The map is public and mutable, so entries can be added or overwritten after the static block
     * runs.
     */
    public static final HashMap<String, String> commandModuleMap = new HashMap<>();

    /**
     * Keys here have no service or auth prefix, unlike the keys of commandModuleMap.
     */
    private static final HashMap<String, Integer> cacheValidTimes = new HashMap<>();


    static {
        commandModuleMap.put("k12proxy.auth.IndexDiscover", "homepage");
        commandModuleMap.put("k12proxy.auth.DiscoverSubject", "homepage");
        commandModuleMap.put("k12proxy.auth.GetCoursePackageInfo", "homepage");
        // Commands sent without auth have their own keys, so the auth and noauth forms of a
        // command must each be listed.
        commandModuleMap.put("k12proxy.noauth.DoSearch", "homepage");
        commandModuleMap.put("k12app.auth.GetHotWords", "homepage");
        // Welfare commands are filed under liveclass even though they sit among the homepage
        // entries.
        commandModuleMap.put("k12proxy.auth.GetWelfareInfo", "liveclass");
        commandModuleMap.put("k12proxy.auth.ReceiveWelfare", "liveclass");
        // Both the auth and noauth forms of the update-check commands map to homepage, so either
        // request form resolves.
        commandModuleMap.put("k12app.auth.CheckAppUpdate","homepage");
        commandModuleMap.put("k12app.auth.CSCCheckUpdate","homepage");
        commandModuleMap.put("k12app.noauth.CheckAppUpdate","homepage");
        commandModuleMap.put("k12app.noauth.CSCCheckUpdate","homepage");
        commandModuleMap.put("k12app.auth.HasUnreadMsg","homepage");
        // Reading study notes maps to coursetask, while uploading and deleting them later map to
        // liveclass or vodplayer.
        commandModuleMap.put("k12app.auth.GetStudyNote", "coursetask");

        commandModuleMap.put("k12proxy.auth.CourseLessonList", "coursetask");
        commandModuleMap.put("k12proxy.auth.GetCourseTabInfo", "myclass");
        commandModuleMap.put("k12proxy.auth.FilterCourse", "myclass");
        commandModuleMap.put("k12proxy.auth.GetMyLessons", "myclass");
        //我的任务
        commandModuleMap.put("k12proxy.auth.GetTodoVideos", "undotask");
        commandModuleMap.put("k12proxy.auth.GetCourseUndoPlaybacks", "undotask");
        commandModuleMap.put("k12proxy.auth.GetWatched", "undotask");
        //考试


        commandModuleMap.put("k12proxy.auth.GetTodoExercises", "exam");
        // All exercise and marking commands share the exam label.
        commandModuleMap.put("k12proxy.auth.QueryExistNewMarks", "exam");
        commandModuleMap.put("k12proxy.auth.GetCourseTodoExercises", "exam");
        commandModuleMap.put("k12proxy.auth.GetMarkResults", "exam");
        commandModuleMap.put("k12proxy.auth.GetCourseMarks", "exam");
        commandModuleMap.put("k12proxy.auth.ReportReadedMark", "exam");


        //笔记
        commandModuleMap.put("k12proxy.auth.GetNotes", "note");
        commandModuleMap.put("k12proxy.auth.GetCourseNotes", "note");

        //学习报告
        commandModuleMap.put("k12proxy.auth.GetStudySummary", "studyreport");
        commandModuleMap.put("k12proxy.auth.ReportReadedStudySummary", "studyreport");

        //课堂
        commandModuleMap.put("k12proxy.auth.ClassOpt", "liveclass");
        // Classroom control, chat and push-message commands from here on are filed under
        // liveclass.
        commandModuleMap.put("k12proxy.auth.ClassMode", "liveclass");
        commandModuleMap.put("k12proxy.auth.HandsUpList", "liveclass");
        commandModuleMap.put("k12proxy.auth.OnlineVote", "liveclass");
        commandModuleMap.put("k12proxy.auth.RedEnvelope", "liveclass");
        commandModuleMap.put("k12proxy.auth.GetCourseLesson", "liveclass");
        commandModuleMap.put("k12proxy.auth.LessonSingleInfo", "liveclass");
        commandModuleMap.put("k12proxy.auth.TxcloudGetLoginSigHandler", "liveclass");
        commandModuleMap.put("k12proxy.auth.TxcloudGetTlsPrivilegeHandler", "liveclass");
        commandModuleMap.put("k12proxy.auth.AttendHeartbeat", "liveclass");
        commandModuleMap.put("k12proxy.auth.AcceptCoupon", "liveclass");
        commandModuleMap.put("k12proxy.auth.EduRecReportLiveEvent", "liveclass");
        commandModuleMap.put("k12proxy.auth.TxcloudHandsup", "liveclass");
        commandModuleMap.put("k12proxy.auth.ClassCheckState", "liveclass");
        commandModuleMap.put("k12proxy.auth.ClassTerminalKick", "liveclass");

        // A command named AddTeacherCollection also appears under k12proxy.auth below with
        // vodplayer; the two keys differ in service prefix only.
        commandModuleMap.put("k12app.auth.AddTeacherCollection", "liveclass");

        // A command named GetCosSignV2 is also sent, with auth, by CosSignFetcher.
        commandModuleMap.put("k12proxy.auth.GetCosSignV2", "liveclass");
        // These k12app note commands map to liveclass, while the k12proxy keys of the same
        // commands map to vodplayer.
        commandModuleMap.put("k12app.auth.UploadNote", "liveclass");
        commandModuleMap.put("k12app.auth.DeleteStudyNote", "liveclass");

        commandModuleMap.put("k12proxy.auth.FetchLiveClassRoomState", "liveclass");
        commandModuleMap.put("k12proxy.auth.FetchLiveClassRoomSignalingByPage", "liveclass");
        commandModuleMap.put("k12proxy.auth.GetPPTSignature", "liveclass");

        commandModuleMap.put("k12proxy.auth.Picture", "liveclass");
        commandModuleMap.put("k12proxy.auth.ClassMgr", "liveclass");
        commandModuleMap.put("k12proxy.auth.ChatMsg", "liveclass");
        commandModuleMap.put("k12proxy.auth.ClassUser", "liveclass");
        commandModuleMap.put("k12proxy.auth.PushMsgAck", "liveclass");
        commandModuleMap.put("k12proxy.auth.FetchMissPushMsg", "liveclass");
        //回放
        commandModuleMap.put("k12.auth.LessonSingleInfo", "vodplayer");
        // LessonSingleInfo appears twice with different prefixes: k12.auth maps to vodplayer,
        // while k12proxy.auth maps to liveclass.
        commandModuleMap.put("k12proxy.auth.OffCourseRecommendation", "vodplayer");
        commandModuleMap.put("k12proxy.auth.AddStudyRecord", "vodplayer");
        commandModuleMap.put("k12proxy.auth.DownloadStudyNote", "vodplayer");
        commandModuleMap.put("k12proxy.auth.UploadNote", "vodplayer");
        commandModuleMap.put("k12proxy.auth.DeleteStudyNote", "vodplayer");
        commandModuleMap.put("k12proxy.auth.GetPlayBackTimeSliceFile", "vodplayer");
        commandModuleMap.put("k12proxy.auth.IsTxIp", "vodplayer");
        commandModuleMap.put("k12proxy.auth.AddTeacherCollection", "vodplayer");

        commandModuleMap.put("k12proxy.auth.GetSignatureV2", "vodplayer");
        // Account, phone and password commands are filed under login, in both auth and noauth
        // forms where both exist.
        commandModuleMap.put("k12proxy.auth.HasBindPhone", "login");
        commandModuleMap.put("k12proxy.noauth.HasBindUid", "login");
        commandModuleMap.put("k12proxy.noauth.PhoneUserLogin", "login");
        commandModuleMap.put("k12proxy.noauth.PhoneUserLoginOrRegister", "login");
        commandModuleMap.put("k12proxy.auth.PhoneUserUpdatePwd", "login");
        // PhoneUserUpdatePwd is listed under both auth and noauth, so the command maps to login
        // with or without a session.
        commandModuleMap.put("k12proxy.noauth.PhoneUserUpdatePwd", "login");
        commandModuleMap.put("k12proxy.noauth.SendSmsCode", "login");
        commandModuleMap.put("k12proxy.noauth.CheckSmsCode", "login");
        commandModuleMap.put("k12proxy.auth.BindPhone", "login");
        commandModuleMap.put("k12proxy.auth.HasSetPwd", "login");
        commandModuleMap.put("k12proxy.auth.GetUserInfo", "login");
        commandModuleMap.put("k12app.auth.MutualKickPolling", "login");
        commandModuleMap.put("k12app.auth.LoginUserReport", "login");
        // This key uses a different service prefix, uid.account, but is still filed under login.
        commandModuleMap.put("uid.account.auth.WechatUidInfo", "login");
        commandModuleMap.put("k12app.auth.AppGuide", "login");
        commandModuleMap.put("k12app.auth.CheckUserInfo", "login");
        commandModuleMap.put("k12app.auth.SendChecksum", "login");
        // This is the only command filed under personalcenter; its bare name also has a cache
        // entry below.
        commandModuleMap.put("k12app.auth.GetExpressList", "personalcenter");


        //cache
        cacheValidTimes.put("GetNotes", 2);
        // GetNotes gets 2 and GetExpressList gets 1; every other key gets 10.
        cacheValidTimes.put("GetExpressList", 1);
    }

    public static int getCacheValidTime(String key)
    {
        // A null lookup, from an unknown key, returns the default 10 instead of unboxing null.
        Integer value = cacheValidTimes.get(key);
        if (value == null) {
            return 10;
        } else {
            return value;
        }
    }
}
