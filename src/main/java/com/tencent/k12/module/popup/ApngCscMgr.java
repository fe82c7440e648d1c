/*
 * Lazily created singleton that reads the animation_type value of the animation_control config and
 * exposes it as an int. A value of 0 means animations play.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

public class ApngCscMgr {
    private static final String TAG = "ApngCscMgr";
    private static ApngCscMgr mInstance = null;
    private int mAnimationType = 0;

    private ApngCscMgr() {
        loadAnimationType();
    }

    /**
     * The instance is built on the first call, which is also the only time the config is read, so
     * later config changes are not picked up.
     */
    public static ApngCscMgr getInstance(){
        if (mInstance == null){
            mInstance = new ApngCscMgr();
        }
        return mInstance;
    }

    private void loadAnimationType(){
        String queryString = CSCMgr.getInstance().queryString("animation_control", "animation_type");
        try {
            // A missing or unparsable value throws here and keeps the default 0, so animations
            // play.
            mAnimationType = Integer.parseInt(queryString);
        } catch (Exception e) {
            // no-op
        }
        LogUtils.d(TAG, "mAnimationType is "+mAnimationType +" type is " +queryString );
    }
    /**
     * @return animation_type: 0-播放动画, 非0-不播放动画
     */
    public int getAnimationType(){
        return mAnimationType;
    }
}
