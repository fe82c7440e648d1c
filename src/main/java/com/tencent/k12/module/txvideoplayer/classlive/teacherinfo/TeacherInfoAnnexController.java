/*
 * Base for controllers that turn video progress into teacher name and picture updates. The
 * constructor caches the provider's time offset, updatePlayVideoProgress adds it to the player
 * position and passes the shifted time to the subclass's onProgress, and subclasses deliver
 * results through the listener set with setTeacherInfoListener. Builder picks the single- or
 * multi-annex subclass from the provider's runtime type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;

public abstract class TeacherInfoAnnexController implements IAnnexController {
    protected static final String TAG = "TeacherInfoAnnexControl";
    // 播放数据提供
    protected AnnexProvider provider;
    // 时间轴对齐偏移量
    protected int timeOffset;


    /**
     * 讲师信息监听器
     */
    protected ITeacherInfoListener listener;

    protected TeacherInfoAnnexController(AnnexProvider provider) {
        this.provider = provider;
        // Read once here, so a later change to the provider's offset is not picked up.
        this.timeOffset = provider.getTimeOffset();
        LogUtils.i(TAG, "TeacherInfoAnnexController");
    }

    public void setTeacherInfoListener(ITeacherInfoListener listener) {
        this.listener = listener;
    }


    /**
     * 讲师信息控制器构建器
     */
    public static class Builder {
        public static TeacherInfoAnnexController build(AnnexProvider provider) {
            if (provider instanceof SingleAnnexProvider) {
                return new TeacherInfoSingleAnnexController(provider);
            }

            if (provider instanceof MultiAnnexProvider) {
                return new TeacherInfoMultiAnnexController(provider);
            }
            // Any other provider type yields null, so callers must check the result.
            return null;
        }
    }

    @Override
    public void updatePlayVideoProgress(int position, boolean fromSeek) {
        // Example: position 3000 with timeOffset 500 gives onProgress a time of 3500.
        onProgress(position + timeOffset, fromSeek);
    }


    /**
     * Receives the time already shifted by timeOffset.
     */
    protected abstract void onProgress(long time, boolean fromSeek);


    /**
     * 讲师信息监听器
     */
    public interface ITeacherInfoListener {
        public void onUpdate(String picture, String name);
    }
}
