/*
 * Runnable that writes a splash index to the per-user database under the key "index", stored as
 * its decimal string.
 */
package com.tencent.k12.module.splash;

import com.tencent.k12.kernel.UserDB;

class SaveSplashIndexTask implements Runnable
{
    final SplashOperationActivity activity;
    final long index;

    SaveSplashIndexTask(SplashOperationActivity activity, long index)
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run()
    {
        UserDB.writeUserValue("index", String.valueOf(index));
    }
}
