/*
 * Compares video identities across downloaded tasks, player descriptions and protobuf playback
 * records, and chooses which cloud file id to request. An identity is either a cloud file id, in
 * encrypted or unencrypted form, or a vid. Each comparison first tries file ids when the source
 * types are cloud kinds, then vids for the TXV_PlaybackVideo and TVK types. The getQCloud methods
 * ask SettingUtil.isPlaySecVod whether the encrypted id may be used and report the choice in a
 * QCloudFileInfo.
 */
package com.tencent.k12.common.utils;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbtodovideos.pbtodovideos;

/**
 * compatible some fields for videoInfo fields, include :
 * txcloud_fileId
 * txcloud_fileId_unencrypted
 * vid
 */
public class VideoInfoCompatUtils {

    private static final String TAG = "VideoInfoCompatUtils";

    // 已经下载完成的任务和直播回放的VideoInfo是否是同一个
    public static boolean isTaskAndPlayBackVideoInfoCorrespond(DownloadTaskInfo downloadTaskInfo,
                                                               PbLessonInfo.PlayBackVideoInfo playBackVideoInfo) {
        if (null == downloadTaskInfo || null == playBackVideoInfo) {
            return false;
        }
        // For a cloud task, a match with either the encrypted or the unencrypted file id is
        // enough; a mismatch falls through to the vid check below.
        if (ARMPlayerHelper.isQCloudTask(downloadTaskInfo.getType())) {
            // 云点播和腾讯云点播不同类型，fileId不同
            if (TextUtils.equals(downloadTaskInfo.getTxcFid(), playBackVideoInfo.string_txcloud_fileId.get())
                    || TextUtils.equals(downloadTaskInfo.getTxcFid(), playBackVideoInfo.string_txcloud_fileId_unencrypted.get())) {
                return true;
            }
        }

        // Only TXV_PlaybackVideo tasks compare vids; any other type that did not match above
        // returns false.
        if (downloadTaskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo) {
            return TextUtils.equals(downloadTaskInfo.getMainVid(), playBackVideoInfo.string_vid.get());
        }

        return false;
    }

    // 已经下载完成的任务和直播回放的VideoInfo是否是同一个
    public static boolean isTaskAndPlayVideoInfoCorrespond(DownloadTaskInfo downloadTaskInfo,
                                                           TXPlayVideoHelper.PlayVideoInfo playVideoInfo) {
        if (null == downloadTaskInfo || null == playVideoInfo) {
            return false;
        }
        // videoId is compared with a file id here and with a vid below, so both sides' types must
        // agree before the comparison.
        if (ARMPlayerHelper.isQCloudTask(downloadTaskInfo.getType())
                && ARMPlayerHelper.isQCloudVod(playVideoInfo.dataSourceType)) {
            // 云点播和腾讯云点播不同类型，fileId不同
            if (TextUtils.equals(downloadTaskInfo.getTxcFid(), playVideoInfo.videoId)) {
                return true;
            }
        }
        // The vid comparison needs both a TXV_PlaybackVideo task and a TVK source; any other
        // pairing returns false.
        if (downloadTaskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo
                && playVideoInfo.dataSourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            return TextUtils.equals(downloadTaskInfo.getMainVid(), playVideoInfo.videoId);
        }
        return false;
    }

    // 直播回放拿file_id或vid
    public static String getFileIdOrVidFromPlayBackVideoInfo(PbLessonInfo.PlayBackVideoInfo videoInfo) {
        // Preference order is the encrypted file id, then the unencrypted file id, then the vid;
        // when none is set, an error is logged and null is returned.
        if (videoInfo.string_txcloud_fileId.has()) {
            return videoInfo.string_txcloud_fileId.get();
        } else if (videoInfo.string_txcloud_fileId_unencrypted.has()) {
            return videoInfo.string_txcloud_fileId_unencrypted.get();
        } else if (videoInfo.string_vid.has()) {
            return videoInfo.string_vid.get();
        }
        LogUtils.e(TAG, "txcloud_fileId is null, and string_vid is null");
        return null;
    }


    // 直播回放的VideoInfo和获取url时用的PlayBackVideoInfo是否是同一个
    public static boolean isPlayVideoInfoAndPbPlaybackVideoInfoCoorespond(TXPlayVideoHelper.PlayVideoInfo playVideoInfo, PbLessonInfo.PlayBackVideoInfo playBackVideoInfo) {
        if (null == playVideoInfo || null == playBackVideoInfo) {
            return false;
        }
        // The same two-step match as the task comparisons, without a task type: file ids for cloud
        // sources, the vid for TVK sources.
        if (ARMPlayerHelper.isQCloudVod(playVideoInfo.dataSourceType)) {
            // 云点播
            if (TextUtils.equals(playVideoInfo.videoId, playBackVideoInfo.string_txcloud_fileId.get())
                    || TextUtils.equals(playVideoInfo.videoId, playBackVideoInfo.string_txcloud_fileId_unencrypted.get())) {
                return true;
            }
        }
        if (playVideoInfo.dataSourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            // 腾讯课堂点播
            return TextUtils.equals(playVideoInfo.videoId, playBackVideoInfo.string_vid.get());
        }
        return false;
    }


    // 腾讯云点播，优先使用encrypt的fileId，如果没有就是用普通fileID
    public static class QCloudFileInfo {
        /**
         * fileId is null when nothing usable exists; encrypted tells whether the encrypted field
         * was picked.
         */
        public String fileId;
        public boolean encrypted;

        QCloudFileInfo(String fileId, boolean encrypted) {
            this.fileId = fileId;
            this.encrypted = encrypted;
        }
    }

    /**
     * Never returns null. When isPlaySecVod is false, the encrypted id wins if present; when it is
     * true, the encrypted id is skipped. Either way the unencrypted id is the fallback, so with
     * only an encrypted id and the setting on, fileId is null.
     */
    public static QCloudFileInfo getQCloudFileInfo(PbLessonInfo.PlayBackVideoInfo playBackVideoInfo) {
        if (null == playBackVideoInfo) {
            return new QCloudFileInfo(null, false);
        }

        if (!SettingUtil.isPlaySecVod()) {
            if (playBackVideoInfo.string_txcloud_fileId.has()) {
                return new QCloudFileInfo(playBackVideoInfo.string_txcloud_fileId.get(), true);
            }
        } else {
            EduLog.d(TAG, "getQCloudFileId, setting isPlaySecVod is open");
        }


        if (playBackVideoInfo.string_txcloud_fileId_unencrypted.has()) {
            return new QCloudFileInfo(playBackVideoInfo.string_txcloud_fileId_unencrypted.get(), false);
        }

        return new QCloudFileInfo(null, false);
    }

    /**
     * The same selection as getQCloudFileInfo, applied to the sub file id fields.
     */
    public static QCloudFileInfo getQCloudSubFileInfo(PbLessonInfo.PlayBackVideoInfo playBackVideoInfo) {
        if (null == playBackVideoInfo) {
            return new QCloudFileInfo(null, false);
        }

        if (!SettingUtil.isPlaySecVod()) {
            if (playBackVideoInfo.string_txcloud_sub_fileId.has()) {
                return new QCloudFileInfo(playBackVideoInfo.string_txcloud_sub_fileId.get(), true);
            }
        } else {
            EduLog.d(TAG, "getQCloudSubFileId, setting isPlaySecVod is open");
        }


        if (playBackVideoInfo.string_txcloud_sub_fileId_unencrypted.has()) {
            return new QCloudFileInfo(playBackVideoInfo.string_txcloud_sub_fileId_unencrypted.get(), false);
        }

        return new QCloudFileInfo(null, false);
    }


    /**
     * The same selection for the pbtodovideos PlayBackInfo record, whose fields have no string_
     * prefix.
     */
    public static QCloudFileInfo getQCloudFileInfo(pbtodovideos.PlayBackInfo playBackInfo) {
        if (null == playBackInfo) {
            return new QCloudFileInfo(null, false);
        }

        if (!SettingUtil.isPlaySecVod()) {
            if (playBackInfo.txcloud_fileId.has()) {
                return new QCloudFileInfo(playBackInfo.txcloud_fileId.get(), true);
            }
        } else {
            EduLog.d(TAG, "getPbQCloudFileId, setting isPlaySecVod is open");
        }


        if (playBackInfo.txcloud_fileId_unencrypted.has()) {
            return new QCloudFileInfo(playBackInfo.txcloud_fileId_unencrypted.get(), false);
        }

        return new QCloudFileInfo(null, false);
    }

    /**
     * Sub file id selection for the pbtodovideos record, following the same rules.
     */
    public static QCloudFileInfo getQCloudSubFileInfo(pbtodovideos.PlayBackInfo playBackInfo) {
        if (null == playBackInfo) {
            return new QCloudFileInfo(null, false);
        }

        if (!SettingUtil.isPlaySecVod()) {
            if (playBackInfo.txcloud_sub_fileId.has()) {
                return new QCloudFileInfo(playBackInfo.txcloud_sub_fileId.get(), true);
            }
        } else {
            EduLog.d(TAG, "getPbQCloudSubFileId, setting isPlaySecVod is open");
        }


        if (playBackInfo.txcloud_sub_fileId_unencrypted.has()) {
            return new QCloudFileInfo(playBackInfo.txcloud_sub_fileId_unencrypted.get(), false);
        }

        return new QCloudFileInfo(null, false);
    }
}
