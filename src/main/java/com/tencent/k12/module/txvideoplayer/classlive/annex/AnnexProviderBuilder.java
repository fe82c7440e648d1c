/*
 * Chooses the annex provider for a download task. A task without an annex index file URL gets a
 * SingleAnnexProvider, and any other task gets a MultiAnnexProvider.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;

public class AnnexProviderBuilder {

    public static AnnexProvider build(DownloadTaskInfo downloadTaskInfo, EduVodDataSourceType source) {
        AnnexProvider provider = null;

        if (isSingleAnnex(downloadTaskInfo)) {
            provider = new SingleAnnexProvider(downloadTaskInfo, source);
        } else {
            provider = new MultiAnnexProvider(downloadTaskInfo, source);
        }

        return provider;
    }

    private static boolean isSingleAnnex(DownloadTaskInfo downloadTaskInfo) {
        String indexFileUrl = downloadTaskInfo.getAnnexIndexFileUrl();
        // TextUtils.isEmpty is true for both null and "", so either one selects the single-annex
        // path.
        if (TextUtils.isEmpty(indexFileUrl)) {
            return true;
        }
        return false;
    }

}
