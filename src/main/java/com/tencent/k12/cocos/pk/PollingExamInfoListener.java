/*
 * Handles each response of the PK exam info poll. A missing response, a pk_status of 0, or an
 * opponent that is missing or has uid 0 reschedules the poll task. If the time since
 * polling.lastStartTime already exceeds pollIntervalMs, the polling listener gets onFailed
 * instead. A request error follows the same retry-or-fail rule. Once an opponent uid is present,
 * the listener gets onSuccess with the response, whether or not that uid is the current account.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.pbStudyGroup.pbStudyGroup;

class PollingExamInfoListener implements GroupRequester.PkExamInfoListener {

    /**
     * Shared poll state read here: start time, timeout, the task to repost, the listener and the
     * request parameters.
     */
    final PKPolling polling;
    final PkRequestParam param;

    PollingExamInfoListener(PKPolling polling, PkRequestParam param) {
        this.polling = polling;
        this.param = param;
    }

    @Override
    public void onSuccess(final pbStudyGroup.GetPkExamInfoRsp rsp) {

        LogUtils.d("PKPolling", "polling onSuccess");

        // Example: with pollIntervalMs 5000, a null reply arriving 6000 ms after lastStartTime
        // fails at once, while one after 3000 ms reposts pollTask after param.timeInterval.
        if (rsp == null) {
            LogUtils.d("PKPolling", "startPollingInternal, rsp == null");
            if (System.currentTimeMillis() - polling.lastStartTime > polling.pollIntervalMs) {
                LogUtils.d("PKPolling", "超过超时时间，轮询失败，直接上台, 超时时间 = " + polling.pollIntervalMs + "  此次耗时 = " + (System.currentTimeMillis() - polling.lastStartTime));
                if (polling.pollingListener != null) {
                    polling.pollingListener.onFailed();
                }
            } else {
                ThreadMgr.postToSubThread(polling.pollTask, param.timeInterval);
            }
            return;
        }

        LogUtils.d("PKPolling", "轮询pk对手,拉到pk_status ： " + rsp.pk_status.get());

        // Stored before the status test, so the next poll, which runs with polling.requestParam,
        // sees the latest status.
        polling.requestParam.setPkStatus(rsp.pk_status.get());

        // Status 0 means the opponent is not in effect yet, so polling goes on until the timeout.
        if (rsp.pk_status.get() == 0) { // 后台pk_status还未置为1，对手不生效，继续轮询
            LogUtils.d("PKPolling", "当前pk_status后台状态还未置为1,对手不生效,继续轮询");
            if (System.currentTimeMillis() - polling.lastStartTime > polling.pollIntervalMs) {
                LogUtils.d("PKPolling", "超过超时时间，轮询失败，直接上台, 超时时间 = " + polling.pollIntervalMs + "  此次耗时 = " + (System.currentTimeMillis() - polling.lastStartTime));
                if (polling.pollingListener != null) {
                    polling.pollingListener.onFailed();
                }
            } else {
                ThreadMgr.postToSubThread(polling.pollTask, param.timeInterval);
            }
            return;
        }

        if (rsp.opponent_user == null || rsp.opponent_user.uid.get() == 0) {
            // 未收到对手信息
            LogUtils.d("PKPolling", "未拿到userInfo信息,需要继续轮询拉取");
            if (rsp.opponent_user == null) {
                LogUtils.d("PKPolling", "rsp.opponent_user == null");
            } else if (rsp.opponent_user.uid.get() == 0) {
                LogUtils.d("PKPolling", "rsp.opponent_user.uid.get() == 0");
            }
            // The server's interval is clamped to 400..2000 ms: 150 becomes 400, 3500 becomes
            // 2000, and 800 stays as it is.
            polling.requestParam.timeInterval = rsp.time_interval.get();
            if (polling.requestParam.timeInterval < 400) {
                polling.requestParam.timeInterval = 400;
            }
            if (polling.requestParam.timeInterval > 2000) {
                polling.requestParam.timeInterval = 2000;
            }
            if (System.currentTimeMillis() - polling.lastStartTime > polling.pollIntervalMs) {
                LogUtils.k("PKPolling", "超过超时时间，轮询失败，直接上台, 超时时间 = " + polling.pollIntervalMs + "  此次耗时 = " + (System.currentTimeMillis() - polling.lastStartTime));
                if (polling.pollingListener != null) {
                    polling.pollingListener.onFailed();
                }
            } else {
                // The retry delay comes from param.timeInterval, read from the parameter object
                // this listener was built with.
                ThreadMgr.postToSubThread(polling.pollTask, param.timeInterval);
            }
        } else {
            // A uid equal to the current account means there is no opponent; both branches call
            // onSuccess with the same rsp.
            if (String.valueOf(rsp.opponent_user.uid.get())
                    .equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
                LogUtils.k("PKPolling", "收到返回自己为对手,说明没有对手,直接上台");
                if (polling.pollingListener != null) {
                    polling.pollingListener.onSuccess(rsp);
                }
            } else {
                if (polling.pollingListener != null) {
                    // 收到对手信息
                    polling.pollingListener.onSuccess(rsp);
                }
            }
        }
    }

    @Override
    public void onFailed(int error, String errorMsg) {
        LogUtils.d("PKPolling", "startPollingInternal此次轮询失败，errorCode = " + error + "  errorMsg = " + errorMsg);
        if (System.currentTimeMillis() - polling.lastStartTime > polling.pollIntervalMs) {
            LogUtils.e("PKPolling", "超过超时时间，轮询失败，直接上台, 超时时间 = " + polling.pollIntervalMs + "  此次耗时 = " + (System.currentTimeMillis() - polling.lastStartTime));
            if (polling.pollingListener != null) {
                polling.pollingListener.onFailed();
            }
        } else {
            ThreadMgr.postToSubThread(polling.pollTask, param.timeInterval);
        }
    }
}
