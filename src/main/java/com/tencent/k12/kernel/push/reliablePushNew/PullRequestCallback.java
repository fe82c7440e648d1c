/*
 * Handles the OkHttp result of a pull request of one type. On failure it logs the error, calls the
 * fetcher's triggerFallback, and counts a report code. Type 0 also builds a PullResponse with no
 * response and passes it on like a reply; other types are only counted. On success it wraps the
 * response and hands it to the manager on a sub-thread.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.ReliablePushReport;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PullRequestCallback implements Callback {
    final EduPushFetcher fetcher;
    final int pullType;

    PullRequestCallback(EduPushFetcher fetcher, int pullType) {
        this.fetcher = fetcher;
        this.pullType = pullType;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        LogUtils.i("EduPushFetcher", "request error=" + e.toString() + (e.getCause() != null ? " cause=" + e.getCause().toString() : ""));
        fetcher.triggerFallback();
        if (pullType == 0) {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.reportCodeP);
            final EduPushFetcher.PullResponse response = fetcher.new PullResponse(null, pullType);
            ThreadMgr.getInstance().executeOnSubThread1(new PullErrorResponseTask(this, response));
        } else {
            ReliablePushReport.getInstance().updatePushCount(ReliablePushReport.reportCodeU);
        }
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // PullResponse is an inner class, so it is created through this fetcher instance.
        final EduPushFetcher.PullResponse pullResponse = fetcher.new PullResponse(response, pullType);
        ThreadMgr.getInstance().executeOnSubThread1(new PullResponseTask(this, pullResponse));
    }
}
