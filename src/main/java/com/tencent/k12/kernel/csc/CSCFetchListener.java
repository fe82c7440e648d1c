/*
 * Receives fetch progress for named cloud configs and keeps CSCMgr's configInfos in step. Start
 * marks the entry fetching, success records the version and marks it synced with the server, and
 * failure marks it failed. Success also refreshes the URL whitelist and offline package managers.
 * Success and failure each post a UI-thread task that notifies CSCMgr's listeners for that name.
 */
package com.tencent.k12.kernel.csc;

import com.tencent.edu.webview.csc.OperationUrlWhitelistMgr;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.csc.config.CSCInfo;
import com.tencent.k12.kernel.csc.data.CSCFetcher;
import com.tencent.k12.module.webapi.OfflinePackageMgr;

class CSCFetchListener implements CSCFetcher.OnCSCFetchListener {

    final CSCMgr manager;

    CSCFetchListener(CSCMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onStartFetch(String name) {
        CSCInfo info = manager.configInfos.get(name);
        if (info == null) {
            info = new CSCInfo(name);
            manager.configInfos.put(name, info);
        }

        info.getContentState().setFetching();
    }

    @Override
    public void onFetchSuccess(String name, int version) {
        CSCInfo info = manager.configInfos.get(name);
        // A success for a name whose start was never seen still gets an entry, so later queries
        // read the new version.
        if (info == null) {
            info = new CSCInfo(name);
            manager.configInfos.put(name, info);
        }
        info.setVersion(version);
        info.getContentState().setSyncWithServer();
        OperationUrlWhitelistMgr.getInstance().onRefresh();
        OfflinePackageMgr.getInstance().onRefresh();

        ThreadMgr.getInstance().getUIThreadHandler().post(new UpdatedNotifyTask(this, name));
    }

    @Override
    public void onFetchFailed(String name) {
        CSCInfo info = manager.configInfos.get(name);
        // Failure creates no entry; an unknown name only produces the failed notification.
        if (info != null) {
            info.getContentState().setFetchingFailed();
        }

        ThreadMgr.getInstance().getUIThreadHandler().post(new UpdateFailedNotifyTask(this, name));
    }
}
