/*
 * Handles the stored last share date: if it equals the given date, the share is treated as already
 * rewarded; otherwise the date is saved and a share-credit fetch starts, whose
 * ShareCreditFetchListener fills IntroduceShareUtil's state.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

/**
 * 读取上次分享日期：今天首次分享时记录日期并拉取分享积分
 */

final
class ShareDateDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final String date;
    final int termId;

    ShareDateDbCallback(String shareDate, int termId) {
        date = shareDate;
        this.termId = termId;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A null bundle or any other stored value counts as the first share for that date.
        if (bundle != null && date.equals(bundle.getString("return_string"))) {
            LogUtils.d("IntroduceShareUtil", "today has shared, return: " + date);
            IntroduceShareUtil.lastShareType = 0;
            IntroduceShareUtil.lastShareTime = System.currentTimeMillis();
        } else {
            UserDB.writeUserValueAsync(null, "introduce_share_date", date);

            LogUtils.d("IntroduceShareUtil", "today first time share: " + date);
            LiveIntroduceRequester requester = new LiveIntroduceRequester();
            requester.fetchShareCredit(termId, new ShareCreditFetchListener(this));
        }
    }
}
