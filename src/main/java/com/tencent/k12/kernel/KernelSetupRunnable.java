/*
 * Post-setup work. Debug builds start the develop helper and its socket server, then run
 * memory-leak inspection only when the private preference "debugleak" holds "1". On API level 21
 * or higher, screen casting is initialised in every build.
 */
package com.tencent.k12.kernel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.kernel.memoryleak.LeakInspectHelper;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.module.txvideoplayer.settingpanel.screencast.ScreenCast;

class KernelSetupRunnable implements Runnable {
    final KernelSetup kernelSetup;

    KernelSetupRunnable(KernelSetup kernelSetup) {
        this.kernelSetup = kernelSetup;
    }

    @Override
    public void run() {
        if (BuildDef.debug) {
            AndroidDebugAndDevelopHelper.setInAppProgress();
            AndroidDebugAndDevelopHelper.RunSocketServer();

            String debugLeakString = "debugleak";
            SharedPreferences settings = kernelSetup.context.getSharedPreferences(debugLeakString, Context.MODE_PRIVATE);
            String leakSwitch = settings.getString(debugLeakString, "0");
            // The stored value defaults to "0", and any value other than exactly "1" leaves leak
            // inspection off.
            if ("1".equals(leakSwitch)) {
                LeakInspectHelper.inspectMemoryLeak();
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            ScreenCast.init(kernelSetup.context);
        }
    }
}
