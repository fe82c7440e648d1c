/*
 * Adapts the GetMsgIndexFile response to the one-string FetchAnnexUrlCallback, passing a usable
 * URL on success and null on every other outcome.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbmsgindexfile.PbMsgIndexFile;

final class IndexUrlCallback implements Callback<PbMsgIndexFile.GetMsgIndexFileRsp> {

    private final AnnexProvider.FetchAnnexUrlCallback callback;

    IndexUrlCallback(AnnexProvider.FetchAnnexUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbMsgIndexFile.GetMsgIndexFileRsp getMsgIndexFileRsp) {
        // The index file counts as present only when has_index_file is exactly 1. The values are
        // read and logged even if callback is null.
        boolean hasIndexFile = getMsgIndexFileRsp.has_index_file.get() == 1;
        String indexFileUrl = getMsgIndexFileRsp.file_url.get();
        LogUtils.i("AnnexProvider", "fetchAnnexIndexFileUrl, hasUrl: %s , url : %s", hasIndexFile, indexFileUrl);

        if (callback == null) {
            return;
        }

        // Both conditions are required. For example, has_index_file 1 with an empty file_url still
        // yields null.
        if (hasIndexFile && !TextUtils.isEmpty(indexFileUrl)) {
            callback.onResult(indexFileUrl);
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.i("AnnexProvider", "fetchAnnexIndexFileUrl fail errorCode: %s, errorMsg:%s", i, s);

        if (callback == null) {
            return;
        }
        // Errors collapse to null, so the receiver cannot tell a server error from a response with
        // no index file.
        callback.onResult(null);
    }
}
