/*
 * Wraps the QAPM library behind a process-wide singleton. The first startQAPMInspect call
 * configures the library's properties through initQAPM, then each start begins a named scene with
 * a bitmask of the FLAG_ constants, and endQAPMInspect ends a scene and logs whether the library
 * reported success. The initialized flag is static and shared by all callers; it is set only after
 * a scene has begun, so isInit reports whether any inspection has been started.
 */
package com.tencent.k12.kernel.qapm;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.qapmsdk.QAPM;

public class QAPMMgr {
    private static final String LOG_TAG = "QAPMMgr";
    private static final String APP_ID = "YOUR_QAPM_APP_ID";
    /**
     * Read and written without locking; it turns true only in startQAPMInspect, after beginScene
     * returns.
     */
    private static boolean initialized = false;
    private static QAPMMgr instance = null;

    // QAPM 检测模式标志位
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    /**
     * Union of all eight flags: 1+2+4+8+16+32+64+128 = 255.
     */
    public static final int FLAG_ALL = 0xFF;

    public static final int THRESHOLD_200 = 200;

    public static QAPMMgr getInstance() {
        if (instance == null) {
            synchronized (QAPMMgr.class) {
                if (instance == null) {
                    instance = new QAPMMgr();
                }
            }
        }
        return instance;
    }

    public void startQAPMInspect() {
        // Default mode is FLAG_1 | FLAG_8 | FLAG_16, that is 1 + 8 + 16 = 25, under the catch-all
        // scene name.
        startQAPMInspect(null, FLAG_1 | FLAG_8 | FLAG_16);
    }

    public void startQAPMInspect(int flag) {
        startQAPMInspect(null, flag);
    }

    public void startQAPMInspect(String sceneName, int flag) {
        if (!initialized) { // 若没有初始化，则默认初始化
            initQAPM();
        }

        //开启检测场景
        if (sceneName == null) {
            // A null scene name is replaced with SCENE_ALL, which is the name to give
            // endQAPMInspect after using the overloads that take no scene.
            sceneName = "SCENE_ALL";
        }
        QAPM.beginScene(sceneName, flag);
        initialized = true;
        LogUtils.d(LOG_TAG, "start QAPMInspect ,sceneName = %s, mode = %s", sceneName, flag);


    }
    public void endQAPMInspect(String sceneName,int flag) {
        if (QAPM.endScene(sceneName, flag)) {
            LogUtils.d(LOG_TAG,"%s inspect success , mode = %s", sceneName, flag);
        } else {
            LogUtils.d(LOG_TAG,"%s inspect fail ,  mode = %s", sceneName, flag);
        }
    }


    private void initQAPM() {
        LogUtils.d(LOG_TAG, "QAPM init");
        // 初始化 QAPM
        String versionName = VersionUtils.getVersionName();
        String userId = KernelUtil.getAccountId();

        QAPM.setProperty(109, AppRunTime.getInstance().getApplication());

        QAPM.setProperty(101, APP_ID);
        QAPM.setProperty(103, versionName);
        // The user id property is set only for a non-empty account id; otherwise it stays unset
        // and the miss is only logged.
        if (!TextUtils.isEmpty(userId)) {
            QAPM.setProperty(102, userId);
        } else {
            LogUtils.d(LOG_TAG, "cannot get userId");
        }

        QAPM.setProperty(104, "{System.env.UniqueID}");

        // 开启debug日志
        QAPM.setProperty(105, Integer.valueOf(QAPM.LevelDebug));

        QAPM.setProperty(201, Boolean.valueOf(false));



    }


    public void setProperty(int ID, String property) {
        QAPM.setProperty(ID, property);
    }


    /**
     * Passes any property id and value straight to the library, with no check that initialization
     * has run.
     */
    public void setProperty(int ID, Object property) {
        QAPM.setProperty(ID, property);
    }

    public boolean isInit(){
        return initialized;
    }

}
