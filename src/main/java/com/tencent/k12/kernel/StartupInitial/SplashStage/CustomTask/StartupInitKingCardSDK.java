/*
 * Starts KingCardMgr initialization with the runtime Application on an AsyncTask background
 * thread. Completion is signalled right after the task starts, without waiting for the
 * initialization.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.kingcard.KingCardMgr;

public class StartupInitKingCardSDK extends StartupInitInSplashBase {

    @Override
    protected void onInitialize(Context context) {
        new KingCardInitTask().execute();

        notifyEndEvent();
    }

    /**
     * A static nested class, so the task holds no reference to the enclosing startup object.
     */
    private static class KingCardInitTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            KingCardMgr.init(AppRunTime.getInstance().getApplication());
            return null;
        }
    }
}
