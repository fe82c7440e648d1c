/*
 * Fetches the course teacher list from the server, turns it into the entries of a shared
 * teacher-WeChat dialog, and reports an overall added-or-not state to a Flutter page. setData and
 * the delayed refreshes from getWechatState and getWechatState1 all go through fetcher. Its
 * success callback counts courses whose first teacher has relation 1, then on the UI thread sends
 * changeState, rebuilds the list with setTeacherListData and refreshes the adapter. The dialog and
 * its per-course state map are static, so setTeacherListData works on whichever dialog the latest
 * constructor left. destory cancels a pending refresh.
 */
package com.tencent.k12.module.wechatindex;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.flutter.Manager.FlutterMethodMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbcourseteacherlist.pbcourseteacherlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWechatCenter {
    /**
     * Static, so all instances on one screen share one dialog. A constructor on another screen
     * replaces it with one on that screen; it is never cleared here.
     */
    static volatile AddTeacherWechatDialog mAddTeacherWeChatDialog;
    /**
     * getWechatState1 acts only while this is true and clears it, as does destory.
     */
    public static boolean isJumpToWechat = false;
    public static int state = 0;
    private static final String TAG = "AddWechatCenter";
    /**
     * Kept as one field so destory can remove this same pending instance from the sub-thread
     * handler; it reloads without showing the dialog.
     */
    Runnable fetchDataRunnable = new Runnable() {
        @Override
        public void run() {
            fetcher(false);
        }
    };
    /**
     * Written on the network callback thread and read in the runnable posted to the UI thread;
     * reset to 0 on each successful response.
     */
    int friendCount = 0; // 单个老师用于判断是否已经加微友

    /**
     * The dialog is built on this context unless it is built on it already; the themed dialog wraps
     * its context, so one level is unwrapped to compare.
     */
    public AddWechatCenter(Context context) {
        if (mAddTeacherWeChatDialog == null
                || ((ContextThemeWrapper) mAddTeacherWeChatDialog.getContext()).getBaseContext() != context) {
            synchronized (AddTeacherWechatDialog.class) {
                mAddTeacherWeChatDialog = new AddTeacherWechatDialog(context);
            }
        }
    }

    public void show() {
        if (mAddTeacherWeChatDialog == null) {
            LogUtils.e(TAG, "mAddTeacherWeChatDialog is null");
            return;
        }
        mAddTeacherWeChatDialog.show();
    }

    public void dismiss() {
        mAddTeacherWeChatDialog.dismiss();
    }

    /**
     * The id argument is not used; each call logs an exposure event and fetches with isShow true,
     * so the dialog opens once the data arrives.
     */
    public void setData(String id) {
        AddWechatReport.addWechatReport("discover", "expose", "assistant_wxlist");
        fetcher(true);
    }

    //=============== 处理老师列表的展示逻辑 ===========

    public static void setTeacherListData(pbcourseteacherlist.GetFlowCourseTeacherListResp resp) {
        // Rebuilds the dialog's list by merging each course's server relation (taken from its
        // first teacher) with the state the dialog remembers for that course id. Example: a
        // remembered 2 with relation 1 lists the course with state 1 and remembers 1; on the next
        // fetch, a remembered 1 with relation 1 leaves the course out. A remembered 1 whose
        // relation has dropped to 0 is reset to 0 and listed again.
        List<TeacherWechatInfo> teacherWechatInfoList = mAddTeacherWeChatDialog.getMTeacherWechatInfoList();
        if (teacherWechatInfoList == null) {
            LogUtils.i(TAG, "teacherWechatInfoList is null");
            teacherWechatInfoList = new ArrayList<>();
        }
        // Cleared even when obtained from the dialog, so no entry from the previous fetch remains.
        teacherWechatInfoList.clear();
        int status = 0;
        for (pbcourseteacherlist.CourseInfo courseInfo : resp.courses.get()) {
            if (mAddTeacherWeChatDialog.getCourseStateMap().containsKey(courseInfo.course_id.get())) {
                status = mAddTeacherWeChatDialog.getCourseStateMap().get(courseInfo.course_id.get());
                if (status == 1 && courseInfo.teachers.get(0).relation.get() == 0) {
                    mAddTeacherWeChatDialog.getCourseStateMap().put(courseInfo.course_id.get(), 0);
                    status = 0;
                }
                // 判断是否从微信返回标识
                if (status == 2) {
                    // A remembered 2 whose relation is not yet 1 stays 2 and is listed below with
                    // that state.
                    if (courseInfo.teachers.get(0).relation.get() == 1) {
                        { // 已加微信
                            // Added here because the status != 1 check below would otherwise drop
                            // it, so the course still shows as added for this one fetch.
                            teacherWechatInfoList.add(new TeacherWechatInfo(1, courseInfo));
                            mAddTeacherWeChatDialog.getCourseStateMap().put(courseInfo.course_id.get(), 1);
                            status = 1;
                        }
                    }
                }
            } else { // 首次加载数据 直接使用返回状态
                // Course ids missing from the map take the server relation unchanged and are not
                // stored in the map here.
                status = courseInfo.teachers.get(0).relation.get();
            }
            // 已添加微信的老师不再加入列表
            if (status != 1) {
                teacherWechatInfoList.add(new TeacherWechatInfo(status, courseInfo));
            }
        }
        // An empty result, including an empty course list, closes the dialog instead of updating
        // it.
        if (teacherWechatInfoList.isEmpty()) {
            mAddTeacherWeChatDialog.dismiss();
            LogUtils.i(TAG, "teacherWechatInfoList is null");
        } else {
            mAddTeacherWeChatDialog.setmTeacherWechatInfoList(teacherWechatInfoList);
        }
    }

    /**
     * 更改状态
     */
    public void changeStates(int state) {
        // Sends the given state to the Flutter page's changeState method; this class sends 0 on
        // return from WeChat, 1 when every course is added and 2 otherwise.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("state", state);
        FlutterMethodMgr.getInstance().invokeFlutterMethod("flutter_fragment", "addwechat", "changeState", arguments, null);
    }

    public void getWechatState() {
        if (mAddTeacherWeChatDialog == null) {
            return;
        }
        if (!mAddTeacherWeChatDialog.getDialogState()) { // dialog 没有展示不触发数据拉取，避免无用逻辑
            return;
        }
        // Redraws at once with the current data; the server reload follows 2 seconds later on a
        // sub thread.
        mAddTeacherWeChatDialog.getmAdapter().notifyDataSetChanged();
        LogUtils.e(TAG, "multi teacher index 2000ms delay update teacherInfo cache");
        ThreadMgr.postToSubThread(fetchDataRunnable, 2 * 1000);
    }

    public void getWechatState1() {
        if (!isJumpToWechat) {
            return;
        }
        // Resets the Flutter state to 0 before the reload decides between 1 and 2.
        changeStates(0);
        isJumpToWechat = false;
        LogUtils.e(TAG, "single teacher index 2000ms delay update teacherInfo cache");
        ThreadMgr.postToSubThread(fetchDataRunnable, 2 * 1000);
    }

    /**
     * 拉取数据
     */
    public void fetcher(final boolean isShow) {
        pbcourseteacherlist.GetFlowCourseTeacherListReq req = new pbcourseteacherlist.GetFlowCourseTeacherListReq();
        // Calls GetFlowCourseTeacherList with an empty request; on failure the error is only
        // logged, leaving the list and the Flutter state unchanged.
        new WnsProxyPBMsgHelper<pbcourseteacherlist.GetFlowCourseTeacherListReq, pbcourseteacherlist.GetFlowCourseTeacherListResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetFlowCourseTeacherList", 5, req, pbcourseteacherlist.GetFlowCourseTeacherListResp.class, new Callback<pbcourseteacherlist.GetFlowCourseTeacherListResp>() {
            @Override
            public void onSucc(final pbcourseteacherlist.GetFlowCourseTeacherListResp resp) {
                try {
                    LogUtils.i(TAG, "get GetFlowCourseTeacherList success ");
                    // Reset for each response, since the count must be compared with this
                    // response's course list.
                    friendCount = 0;
                    for (pbcourseteacherlist.CourseInfo mCourseInfo : resp.courses.get()) {
                        if (mCourseInfo.teachers != null) {
                            if (mCourseInfo.teachers.get(0).relation.get() == 1) {
                                friendCount++;
                            }
                            LogUtils.i(TAG, "courseId: " + mCourseInfo.course_id.get() + " teacherId:" + mCourseInfo.teachers.get(0).uid.get() + " relation:" + mCourseInfo.teachers.get(0).relation.get() + " teacherName:" + mCourseInfo.teachers.get(0).name.get() + " courseName:" + mCourseInfo.course_name.get() + " avatar:" + mCourseInfo.teachers.get(0).avatar.get());
                        } else {
                            LogUtils.e(TAG, "teacherinfo is null");
                        }
                    }
                    ThreadMgr.postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            int status = 1;
                            // If every course counts as added the state is 1, otherwise 2; with an
                            // empty course list 0 equals 0, so the state is 1 and
                            // setTeacherListData then dismisses the dialog.
                            if (friendCount == resp.courses.get().size()) {
                                LogUtils.i(TAG, "微信全部已添加");
                                status = 1;
                            } else {
                                LogUtils.i(TAG, "存在未添加老师微信");
                                status = 2;
                            }
                            changeStates(status);
                            setTeacherListData(resp);
                            mAddTeacherWeChatDialog.getmAdapter().notifyDataSetChanged();
                            if (isShow) {
                                show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches failures while counting and logging; the UI-thread work is posted
                    // only if the whole loop completes.
                    LogUtils.e(TAG, e.toString());
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.e(TAG, "errorMsg:" + errMsg + " errorCode:" + errCode);
            }
        });
    }

    public void destory() {
        // 移除未执行的任务
        ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(fetchDataRunnable);
        isJumpToWechat = false;
    }
}
