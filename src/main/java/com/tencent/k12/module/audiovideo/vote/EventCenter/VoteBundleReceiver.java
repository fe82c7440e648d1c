/*
 * Hands a rank response to LiveVoteDataMgr.onRankReceived, then posts a BundleNotifyTask to the UI
 * thread with a 100L delay, so event 262 fires with the Bundle given at construction. Errors go to
 * onRankFailed and post no event.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class VoteBundleReceiver implements CSMessageImp.IReceivedListener {
    final LiveVoteDataMgr mgr;
    final Bundle bundle;

    VoteBundleReceiver(LiveVoteDataMgr mgr, Bundle bundle) {
        this.mgr = mgr;
        this.bundle = bundle;
    }

    @Override
    public void onReceived(int opId, byte[] data) {
        mgr.onRankReceived(opId, data);
        // Posted only after onRankReceived returns, so the event cannot be sent before this
        // response has been passed to the manager.
        ThreadMgr.postToUIThread(new BundleNotifyTask(this), 100L);
    }

    @Override
    public void onError(int errorCode, String moduleName) {
        mgr.onRankFailed(errorCode, moduleName);
    }
}
