/*
 * Requests a course's teacher WeChat friendship info through a WNS proxy protobuf call, either at
 * once from the constructor or after a delay posted to the UI thread, and hands the reply to
 * TeacherInfoCallback. It also opens the WeChat mini program page for adding the teacher, building
 * the page path from the cached teacher info and the current account id. Shared state is static:
 * wechatJumped, friendshipMap and the AddWechatTeacherInfo singleton. onDestory resets all three.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.k12.wxapi.WXOpenApi;
import com.tencent.pbcoursebeforeaddwechatpull.pbcoursebeforeaddwechatpull;

import java.util.HashMap;
import java.util.Map;

public class AddWechatCenter {
    private static final String TAG = "AddWechatCenter";
    public static String teacherPagePath = "/pages/add_teacher/index";
    // 添加老师的小程序ID
    public static String miniProgramId = "gh_000000000000";
    public static boolean wechatJumped = false;
    /**
     * Maps a teacher uin to whether that teacher is already a friend, as TeacherInfoCallback
     * records it. Each new AddWechatCenter replaces it with an empty map, so entries from an
     * earlier instance are dropped.
     */
    public static Map<Long,Boolean> friendshipMap;
    public AddWechatCenter(int courseId) {
        friendshipMap = new HashMap<>();
        fetchTeacherWechatInfo(courseId);

    }
    public Runnable delayedTask;
    /**
     * Posts a FetchTeacherInfoTask to the UI thread ms milliseconds later. Each call overwrites
     * delayedTask, so onDestory can cancel only the task from the latest call.
     */
    public void fetchTeacherWechatInfoDelay(int courseId,long ms){
        delayedTask = new FetchTeacherInfoTask(this, courseId);
         LogUtils.e(TAG,ms+"delay update teacherInfo cache");
         ThreadMgr.postToUIThread(delayedTask,ms);
    }

    public void fetchTeacherWechatInfo(int courseId) {
        pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoReq req = new pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoReq();
        req.cids.add(courseId);
        WnsProxyPBMsgHelper<pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoReq, pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoRsp> msgHelper = new WnsProxyPBMsgHelper<>();
        // Sent as an authenticated message. TeacherInfoCallback receives the reply or the error,
        // caches the first teacher entry and fires the display events.
        msgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,"GetTeacherFrendshipInfo", 5L,req, pbcoursebeforeaddwechatpull.GetTeacherFrendshipInfoRsp.class, new TeacherInfoCallback(this,courseId));
    }

    public void onDestory() {
        // Cancels a delayed fetch that has not run yet, so it cannot refill the cache that the
        // next lines clear.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(delayedTask);
        AddWechatTeacherInfo.getInstance().setHasFlag(false);
        AddWechatTeacherInfo.clearTeacherCache();
        wechatJumped = false;
    }

    public static void jumpWechat(AddWechatTeacherInfo addWechatTeacherInfo) {
        try {
            if (addWechatTeacherInfo == null) {
                LogUtils.e(TAG, "addWechatTeacherInfo is null");
                return;
            }

            String uin = KernelUtil.getAccountId();
            if (uin == null) {
                LogUtils.e(TAG, "uin is null");
                return;
            }

            // Values are appended as they are. For example, cid 12, teacher name Li, teacher uin
            // 34 and account 56 give
            // /pages/add_teacher/index?cid=12&teacherName=Li&teacherUin=34&uin=56.
            String teacherPagePathParam = "/pages/add_teacher/index?cid=" + addWechatTeacherInfo.getCid() + "&teacherName=" + addWechatTeacherInfo.getTeacher_name() + "&teacherUin=" + addWechatTeacherInfo.getTeacher_uin() + "&uin=" + uin;
            jumpMinProgram(teacherPagePathParam,"gh_000000000000");
            // Set once jumpMinProgram returns without throwing. onDestory clears it again.
            wechatJumped = true;
            LogUtils.e(TAG, "classroom jump to wechat");
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Builds a new WXOpenApi with the application context on every call. If WeChat is missing or
     * cannot open mini programs, it shows a centred toast and returns without jumping.
     */
    public static void jumpMinProgram(String path,String miniId) {
        WXOpenApi wxOpenApi = new WXOpenApi();
        wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication().getApplicationContext());
        if (!wxOpenApi.isWXSupportMiniProgram()){
            ToastUtils.showCenterToast("未安装微信或微信版本过低");
            LogUtils.i(TAG, "not support mini program");
            return;
        }
        wxOpenApi.jumpToWXMiniProgram(AppRunTime.getInstance().getApplication().getApplicationContext(),path,miniId);
    }

}
