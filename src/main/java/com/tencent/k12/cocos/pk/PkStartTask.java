/*
 * After entering the room, resumes a PK that is already running. It skips when the exam id is "0"
 * or the answer was already submitted. Otherwise it queries user info and opens the Cocos process
 * if an activity is held.
 */
package com.tencent.k12.cocos.pk;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

class PkStartTask implements Runnable {

    final PkOnlineInfoCallback callback;

    PkStartTask(PkOnlineInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        // A null or empty exam id passes this check; only the exact string "0" stops the task.
        if (!TextUtils.isEmpty(callback.controller.curExamId) && callback.controller.curExamId.equals("0")) {
            LogUtils.d("PKController", "examId 为0，当前没有正在进行的pk");
            return;
        }

        if (callback.controller.answerStatus == 1) {
            LogUtils.d("PKController", "answer status is 1，已经提交了答题");
            return;
        }

        callback.controller.queryUserInfo();

        if (callback.controller.activity != null) {
            callback.controller.openCocosProcess();
        }

        LogUtils.d("PKController", "进房后拉取已经开始的pk");
    }
}
