/*
 * Intercepts playback failures from the shared player singleton and, when downgrade is enabled and
 * the source is an online ARM QCloud video, retries the same video on the TVK source instead of
 * passing the failure on. onFailed decides whether to fall back. switchToTvk releases the current
 * player, marks the singleton as downgraded, notifies any registered downgrade listener and
 * rewrites the data source through applyTvkDowngrade. playTvkSource then sets the rewritten
 * source, reattaches the saved render view and plays from the saved seek position. The data source
 * object in singleton.settings is changed in place, so the retry reuses the same settings.
 */
package com.tencent.edu.eduvodsdk.player;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.edu.utils.EduLog;

class DowngradeFallbackListener extends PlayerListenerBucket {
    private static final String TAG = "EduVodPlayerSingleton";

    private final EduVodPlayerSingleton singleton;

    DowngradeFallbackListener(EduVodPlayerSingleton singleton) {
        this.singleton = singleton;
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
    }

    @Override
    public void onFailed(int productType, int errCode, String errorMsg) {
        // Local videos and a disabled downgrade go straight to the normal failure path, so only
        // online playback is ever retried.
        if (!singleton.settings.downgradeEnabled || singleton.settings.dataSource.isLocalVideo()) {
            super.onFailed(productType, errCode, errorMsg);
            return;
        }

        EduVodDataSource dataSource = singleton.settings.dataSource;
        EduVodDataSourceType sourceType = dataSource.getVodDataSourceType();
        // Only ARM QCloud sources fall back. Because switchToTvk sets the type to TVK, a later
        // failure of the TVK retry takes the else branch and is reported instead of downgrading
        // again.
        if (sourceType == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            switchToTvk(sourceType, productType, errCode, errorMsg);
        } else {
            super.onFailed(productType, errCode, errorMsg);
        }
    }

    private void switchToTvk(EduVodDataSourceType oldSourceType, int productType, int errCode, String errorMsg) {
        // The old player is released before anything is rewritten. The listener gets the source
        // type the caller captured before the switch, together with the original error values.
        singleton.release();
        EduLog.d(TAG, "play qcloud online fail, try tvk");
        singleton.downgraded = true;
        if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
            VodDowngradeReporter.getInstance().getVodDowngradeListener().onDowngrade(oldSourceType, productType, errCode, errorMsg, singleton.settings.dataSource);
        }
        EduVodDataSource dataSource = singleton.settings.dataSource;
        boolean tvkAvailable = applyTvkDowngrade(dataSource);
        // Without a downgrade vid there is nothing to play on TVK, so the original error is
        // forwarded to the listeners unchanged.
        if (!tvkAvailable) {
            EduLog.d(TAG, "change to tvk failed");
            super.onFailed(productType, errCode, errorMsg);
            return;
        }

        playTvkSource(dataSource);
    }

    private void playTvkSource(EduVodDataSource dataSource) {
        // The source is set first, then the saved render view is attached, and play starts at
        // settings.seekPosition.
        singleton.setDataSource(dataSource);
        this.singleton.attachView(singleton.settings.renderView);
        this.singleton.play(singleton.settings.seekPosition);
    }

    private boolean applyTvkDowngrade(EduVodDataSource dataSource) {
        // The type is switched to TVK before the vid is checked, so the data source reports TVK
        // even when false is returned. Success needs only a non-empty downgrade vid; the sub vid
        // is copied even if it is empty or null.
        dataSource.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeTVK);
        String downgradeVid = dataSource.getVodDowngradeVid();
        boolean success = false;
        if (!TextUtils.isEmpty(downgradeVid)) {
            String downgradeSubVid = dataSource.getVodDowngradeSubVid();
            dataSource.setVideoFileId(downgradeVid);
            dataSource.setSubVideoFileId(downgradeSubVid);
            success = true;
        }
        return success;
    }
}
