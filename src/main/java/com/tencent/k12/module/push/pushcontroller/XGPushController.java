/*
 * Handles app links carried by notification pushes. consumePushUri accepts only live-course links,
 * makes sure the home page is running, and fetches the lesson named in the link. It hands the
 * finish callback to LessonFetchedHandler. isLessonEnded decides from a lesson's end time, in
 * seconds, whether it is over.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * 信鸽提醒控制器
 */
public class XGPushController
{
    private static final String TAG = "XGPushController";

    /**
     * 是否上完课了
     */
    static boolean isLessonEnded(PbLessonInfo.LessonInfo lessonInfo)
    {
        // Times are compared in seconds. A lesson is over once its end passes while the in-class
        // flag is not 1, or one hour after its end regardless. For example, a lesson ending at E
        // and still in class counts as over only after E+3600.
        long now = KernelUtil.currentTimeMillis() / 1000;
        long endTime = lessonInfo.uint64_lesson_endtime.get();
        // 如果现在比结束时间晚一点,说明上完课了
        if (now > endTime && lessonInfo.msg_live_task.uint32_be_in_class.get() != 1)
        {
            return true;
        }
        // 上课过程中给一个小时的缓冲
        if (now > endTime + 60 * 60)
        {
            return true;
        }

        return false;
    }

    /**
     * 处理信鸽消息
     *
     * @param activity 当前的activity
     * @param tencentCmd 客户端url
     * @param callback 处理后需要调用的回调
     * @return 是否包含信鸽的消息
     */
    public static boolean consumePushUri(Activity activity, String tencentCmd, OnConsumerFinishCallback callback)
    {
        // 没有信鸽消息
        if (TextUtils.isEmpty(tencentCmd))
        {
            return false;
        }
        LogUtils.d(TAG, "push url:%s", tencentCmd);
        if (tencentCmd.startsWith("tencentk12://openpage/livecourse"))
        {
            if (!HomePageActivity.isCreated())
            {
                Intent mainIntent = new Intent(activity, HomePageActivity.class);
                activity.startActivity(mainIntent);
            }

            Uri uri = Uri.parse(tencentCmd);
            String lessonIdStr = uri.getQueryParameter("lessonid");
            // A missing or unparsable coursemode becomes 0.
            int classMode = Utils.parseInt(uri.getQueryParameter("coursemode"), 0);
            if (!TextUtils.isEmpty(lessonIdStr))
            {
                // -1, the default given to parseLong, marks an unparsable id. The link still
                // counts as consumed, but the callback is not passed on.
                Long lessonId = Utils.parseLong(lessonIdStr, -1);
                if (lessonId == -1)
                {
                    LogUtils.d(TAG, "lessonId is error, url:%s, id:%s", tencentCmd, lessonIdStr);
                    return true;
                }
                CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchedHandler(lessonId, classMode, callback));
            }
        }
        else
        {
            return false;
        }

        return true;
    }


    public interface OnConsumerFinishCallback
    {
        void onConsumeFinish();
    }
}
