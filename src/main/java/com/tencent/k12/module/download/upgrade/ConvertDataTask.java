package com.tencent.k12.module.download.upgrade;

import android.util.Pair;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

import java.util.List;

/**
 * Runs on a background thread: the old rows become new task records, materials first (step 1)
 * and videos second (step 2), keeping each task's own date. The dialog then closes and the
 * upgrade is marked done, also when there was nothing to convert.
 */
final class ConvertDataTask implements Runnable {
    final EduCustomizedDialog dialog;

    ConvertDataTask(EduCustomizedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        EduDownloadDBManager dbManager = EduDownloadDBManager.getInstance();
        Pair<List<DownloadTaskInfo>, List<DownloadTaskInfo>> tasks =
                new UpgradeToVer8(dbManager.getEduDownloadDBHandler()).collectUpgradeTasks();
        if (tasks != null) {
            saveTasks(dbManager, tasks.first, 1);
            saveTasks(dbManager, tasks.second, 2);
        }
        DownloadDbUpgradeMgr.finishUpgrade(dialog, UpgradeToVer8.UPGRADE_COMPLETE_LISTENER);
    }

    private void saveTasks(EduDownloadDBManager dbManager, List<DownloadTaskInfo> taskInfos, int step) {
        for (int i = 0; i < taskInfos.size(); i++) {
            dbManager.createDownloadTaskInfoRecordWithoutSetTaskDate(taskInfos.get(i));
            DownloadDbUpgradeMgr.updateProgress(dialog, step, 2, (i + 1) * 100 / taskInfos.size());
        }
    }
}
