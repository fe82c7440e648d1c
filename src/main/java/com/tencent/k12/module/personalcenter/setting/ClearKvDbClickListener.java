/*
 * Deletes the key-value database file of the shared All Users folder and of the current account
 * under the app users path, then confirms in a toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;

import java.io.File;

class ClearKvDbClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    ClearKvDbClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String kvDbPath = FileUtils.getAppUsersPath();
        File allUserKvDb = new File(kvDbPath + "/All Users/kv.db");
        // Both deletions and the toast depend on the All Users file existing; if it is absent
        // nothing is removed, not even the current account's file, and no message appears.
        if (allUserKvDb.exists()) {
            allUserKvDb.delete();
            // The path is the users folder, then the account id, then kv.db; the boolean results
            // of both delete calls are not read.
            File curUserDb = new File(kvDbPath + "/" + KernelUtil.getAccountId() + "/kv.db");
            curUserDb.delete();
            MiscUtils.showToast("数据库清除成功");
        }
    }
}
