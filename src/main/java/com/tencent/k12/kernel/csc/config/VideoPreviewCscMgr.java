/*
 * Caches the video_preview config's enable_preview switch: the first isCscEnablePreview call
 * queries CSCMgr and stores the result, and later calls return it.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class VideoPreviewCscMgr extends AppMgrBase {
    public static final String CONFIG_NAME = "video_preview";
    public static final String ENABLE_PREVIEW_KEY = "enable_preview";

    private boolean queried;
    private boolean enabled;

    public VideoPreviewCscMgr() {
        queried = false;
        enabled = false;
    }

    public static VideoPreviewCscMgr getInstance() {
        return getAppCore().getAppMgr(VideoPreviewCscMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public boolean isCscEnablePreview() {
        if (queried) {
            return enabled;
        }

        // Marked before the query, so even a false answer is kept and never re-queried for this
        // manager's life.
        queried = true;
        enabled = CSCMgr.getInstance().queryBoolean(CONFIG_NAME, ENABLE_PREVIEW_KEY);

        return enabled;
    }
}
