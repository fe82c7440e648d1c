/*
 * Sends the intro module's three protobuf requests through WnsProxyPBMsgHelper and passes the
 * results to caller listeners: share info, the student's lesson report and the share credit. Only
 * share info is cached. fetchIntroduceInfo first checks IntroInfoCache and answers synchronously
 * when the account, term and lesson all match; otherwise it sends GetShareInfo with a callback
 * that also receives the term and lesson ids.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbIntroduce.pbIntroduce;

import java.util.List;

public class LiveIntroduceRequester {

    private final String tag = "LiveIntroduceRequester";

    int fetchMode = 1;


    /**
     * 获取分享介绍信息
     *
     * @param termId   学期ID
     * @param lessonId 阶段ID
     */
    public void fetchIntroduceInfo(final int termId, final int lessonId, IntroduceFetchListener callBack) {
        // 如果是相同的账号、termid和lessonID则直接读取缓存信息
        IntroInfoCache.IntroInfo introInfo = IntroInfoCache.getInstance().getIntroInfo();
        if (null != introInfo) {
            String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            // A null account id is compared as an empty string.
            accountId = null == accountId ? "" : accountId;
            if (accountId.equals(introInfo.accountId) && termId == introInfo.termId && lessonId == introInfo.lessonId) {
                LogUtils.d(tag, "use introCache, accountId = " + accountId + " termId = " + termId + " lessonId = " + lessonId);
                // With a null callback, a cache hit falls through and the request is still sent.
                if (null != callBack) {
                    // The cached fields are passed into the listener's five onSuccess slots in
                    // this order, whatever the parameter names say.
                    callBack.onSuccess(introInfo.tutorId, introInfo.teacherLabels, introInfo.consultUrl, introInfo.openId, introInfo.posterUrl);
                    return;
                }
            }
        }
        pbIntroduce.GetShareInfoReq req = new pbIntroduce.GetShareInfoReq();
        req.term_id.set(termId);
        req.lesson_id.set(lessonId);

        // Sent as MsgType_EitherAuth under the command name GetShareInfo; ShareInfoCallback also
        // receives the lesson and term ids.
        new WnsProxyPBMsgHelper<pbIntroduce.GetShareInfoReq, pbIntroduce.GetShareInfoRsp>().execute(PBMsgHelper.MsgType.MsgType_EitherAuth, "GetShareInfo", 0, req, pbIntroduce.GetShareInfoRsp.class, new ShareInfoCallback(this, callBack,lessonId,termId));

    }

    /**
     * 拉取小结数据
     */
    public void fetchLiveInfo(int courseId, int lessonId, final LiveInfoFetchListener callBack) {
        // There is no cache here: each call sends GetStuLessonReport, and LiveIntroduceMgr applies
        // its own 60-second reuse.
        pbIntroduce.GetStuLessonReportReq req = new pbIntroduce.GetStuLessonReportReq();
        req.cid.set(courseId);
        req.lesson_id.set(lessonId);

        new WnsProxyPBMsgHelper<pbIntroduce.GetStuLessonReportReq, pbIntroduce.GetStuLessonReportRsp>().execute(PBMsgHelper.MsgType.MsgType_EitherAuth, "GetStuLessonReport", 0, req, pbIntroduce.GetStuLessonReportRsp.class, new StuLessonReportCallback(this, callBack));

    }

    /**
     * 获取用户分享课堂获取的信息
     */
    public void fetchShareCredit(final int courseId, final ShareCreditListener creditListener) {
        pbIntroduce.ShareConsultInClassReq req = new pbIntroduce.ShareConsultInClassReq();
        req.cid.set(courseId);

        // The response goes to ShareCreditCallback along with the listener.
        new WnsProxyPBMsgHelper<pbIntroduce.ShareConsultInClassReq, pbIntroduce.ShareConsultInClassRsp>().execute(PBMsgHelper.MsgType.MsgType_EitherAuth, "ShareConsultInClass", 0, req, pbIntroduce.ShareConsultInClassRsp.class, new ShareCreditCallback(this, creditListener));

    }


    public interface IntroduceFetchListener {

        void onSuccess(long classBeginTime, List<String> imageUrls, String title, String button, String subTitle);

        void onFailed(int errCode, String errMsg);
    }

    public interface LiveInfoFetchListener {

        void onSuccess(int duration, int times, int creditCount);

        void onFailed(int errCode, String errMsg);
    }

    public interface ShareCreditListener {

        void onSuccess(int creditCount);

        void onFailed(int errCode, String errMsg);
    }
}
