/*
 * Handles the share-info response: it passes tutor id, teacher labels, consult URL, open id and
 * poster URL to the fetch listener, then caches them in IntroInfoCache under the lesson, the term
 * and the current account. On error it retries through requester.fetchIntroduceInfo while the
 * requester's fetchMode counter stays at or above zero.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.pbIntroduce.pbIntroduce;

import java.util.List;

/**
 * share card info fetch, caches the result and retries on error
 */

class ShareInfoCallback implements Callback<pbIntroduce.GetShareInfoRsp> {
    final LiveIntroduceRequester requester;
    final LiveIntroduceRequester.IntroduceFetchListener listener;
    final int lessonId;
    final int termId;

    ShareInfoCallback(LiveIntroduceRequester liveIntroduceRequester, LiveIntroduceRequester.IntroduceFetchListener introduceFetchListener, int lesson_id, int term_id) {
        requester = liveIntroduceRequester;
        listener = introduceFetchListener;
        lessonId = lesson_id;
        termId = term_id;
    }

    @Override
    public void onSucc(pbIntroduce.GetShareInfoRsp rsp) {
        // A null response is only logged: there is no listener call and no cache entry, and
        // fetchMode is left unchanged.
        if (rsp == null) {
            LogUtils.d("LiveIntroduceRequester", "rsp == null");
        } else {
            long tutorId = rsp.tutor_id.get();
            List<String> teacherLabels = rsp.teacher_labels.get();
            String consultUrl = rsp.consult_url.get();
            String openId = rsp.stu_open_id.get();
            String posterUrl = rsp.poster_url.get();

            if (listener != null) {
                listener.onSuccess(tutorId, teacherLabels, consultUrl, openId, posterUrl);
            }

            // IntroInfo is an inner class, so it is created through the cache instance.
            IntroInfoCache.IntroInfo introInfo = IntroInfoCache.getInstance().new IntroInfo();
            introInfo.lessonId = lessonId;
            introInfo.termId = termId;
            introInfo.accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            introInfo.teacherLabels = teacherLabels;
            introInfo.openId = openId;
            introInfo.consultUrl = consultUrl;
            introInfo.tutorId = tutorId;
            introInfo.posterUrl = posterUrl;
            IntroInfoCache.getInstance().setIntroInfo(introInfo);
            LogUtils.d("LiveIntroduceRequester", "put introCache, accountId = " + introInfo.accountId + " termId = " + termId + " lessonId = " + lessonId);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // fetchMode works as a retry count kept on the requester. Starting from 1, the first error
        // makes it 0 and retries. A second error makes it -1, so the listener gets onFailed and
        // fetchMode is reset to 1 for the next fetch.
        requester.fetchMode--;

        LogUtils.d("LiveIntroduceRequester", "onError, retry count = " + requester.fetchMode + " , errorCode = " + errorCode + " errorMsg = " + msg);

        if (requester.fetchMode < 0) {
            if (listener != null) {
                listener.onFailed(errorCode, msg);
            }
            requester.fetchMode = 1;
        } else {
            requester.fetchIntroduceInfo(termId, lessonId, listener);
        }
    }
}
